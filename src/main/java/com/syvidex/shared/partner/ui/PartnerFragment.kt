/*
 * Hosts a partner web page in a WebView and reports the outcome to a navigator callback. Its view
 * model is scoped to the activity, so the cached binding and partner arguments outlive this
 * fragment's view. main() registers observers first, then sets up the WebView from partnerArgs and
 * attaches the web and chrome clients, and only then asks the view model to start loading.
 * Functions emitted by the view model and by the web client are both run against this fragment.
 * Back navigation moves through the WebView history before finishing with a failed result.
 */
package com.syvidex.shared.partner.ui

import android.annotation.SuppressLint
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.WebSettings
import androidx.lifecycle.Observer
import com.syvidex.core.utils.extensions.CommonExt.orFalse
import com.syvidex.core.viewmodel.PermissionViewModel
import com.syvidex.features.filepicker.presentation.viewmodel.FileChooserViewModel
import com.syvidex.route.base.NavFragment
import com.syvidex.route.navigation.PartnerResultCallback
import com.syvidex.shared.partner.R
import com.syvidex.shared.partner.event.OpenPartnerDebugEvent
import com.syvidex.shared.partner.model.PartnerArgs
import com.syvidex.shared.partner.model.PartnerJourney
import com.syvidex.shared.partner.model.PartnerResultModel
import com.syvidex.shared.partner.webclient.PartnerUrlRepository
import com.syvidex.shared.partner.webclient.PartnerWebViewClient
import com.syvidex.shared.uikit.utils.extensions.FragmentExt.runOnActivity
import com.syvidex.shared.partner.model.PartnerJourney.Companion.getFeature
import com.syvidex.shared.partner.model.PartnerJourney.Companion.getPartner
import com.syvidex.shared.partner.model.PartnerJourney.Companion.orNone
import com.syvidex.shared.uikit.utils.extensions.LifecycleFlowHelper.safeCollectOnce
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.partner.databinding.PartnerHeaderBinding
import viewmodel.PartnerViewModel

abstract class PartnerFragment : NavFragment<PartnerHeaderBinding, PartnerViewModel>(), PartnerView, PartnerClientView {

    companion object {}

    /**
     * Scoped to the activity rather than the fragment, so cacheBinding and cachedBinding read and
     * write one instance that outlives this fragment's view.
     */
    private val partnerViewModel: PartnerViewModel by activityViewModel()

    val sharedViewModel: FileChooserViewModel by activityViewModel()

    val dialogViewModel: PermissionViewModel by activityViewModel()

    override val layoutResId: Int = R.layout.partner_header

    abstract val webClientConfig: PartnerUrlRepository

    abstract val partnerArgs: PartnerArgs

    abstract val navigator: PartnerResultCallback?

    val partnerWebPermissions by lazy {
        // Video and audio capture resource types, built once on first access.
        arrayOf(
            PermissionRequest.RESOURCE_VIDEO_CAPTURE,
            PermissionRequest.RESOURCE_AUDIO_CAPTURE
        )
    }

    /**
     * Lazy because webClientConfig is abstract: building the client during base class construction
     * would read the subclass property before it is initialised.
     */
    val partnerWebViewClient by lazy {
        PartnerWebViewClient(
            analyticsHelper = get(),
            assetLoader = get(),
            partnerUrlRepository = webClientConfig,
            trackerHelper = get()
        )
    }

    // Web permission request waiting for the user's answer to the runtime permission dialog
    var pendingPermissionRequest: PermissionRequest? = null

    override fun brViewModel(): Int {
        return 4
    }

    override fun cacheBinding(binding: PartnerHeaderBinding?) {
        partnerViewModel.cachedBinding = binding
    }

    override val cachedBinding: PartnerHeaderBinding? get() = partnerViewModel.cachedBinding

    override val viewModel: PartnerViewModel get() = partnerViewModel

    override fun setupObserver() {
        // Both streams deliver functions that take this fragment, so the view model and the web
        // client can drive the UI without holding a fragment reference.
        partnerViewModel.actionState.safeCollectOnce(viewLifecycleOwner) { action -> action.invoke(this@PartnerFragment) }
        partnerWebViewClient.uiStateFlow.safeCollectOnce(viewLifecycleOwner) { action -> action.invoke(this@PartnerFragment) }
        partnerViewModel.headerModel.observe(viewLifecycleOwner, Observer { model ->
            partnerWebViewClient.refreshPending = model?.isShowRefreshOnce.orFalse()
        })
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun main() {
        // Collectors are registered before loadingState is called below, so actions it emits have
        // a receiver.
        setupObserver()

        binding?.webView?.let { webView->
            webView.webViewClient = partnerWebViewClient
            // Arguments are read from this fragment rather than the view model, because
            // loadingState with getPartnerArgs runs only after the web view is set
            // up.
            partnerArgs.let {
                if (it.isRequireHardwareAcceleration) webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                // LOAD_CACHE_ELSE_NETWORK uses cached content even when it has expired, and goes
                // to the network only when nothing is cached.
                if (it.isRequireLoadCache) webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            }
            // A text zoom of 100 keeps the page layout independent of the system font scale, media
            // may play without a user gesture, and HTTP content inside HTTPS pages is blocked.
            webView.settings.apply {
                setJavaScriptEnabled(true);
                setDomStorageEnabled(true);
                setLoadWithOverviewMode(true);
                setUseWideViewPort(true);
                setMediaPlaybackRequiresUserGesture(false);
                setTextZoom(100);
                setAllowFileAccess(true);
                setDisplayZoomControls(false);
                setAllowContentAccess(true);
                setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            webView.webChromeClient = PartnerChromeClient(this)
        }

        // Loading starts only once the WebView has its client and settings.
        partnerViewModel.loadingState(partnerArgs)

        partnerViewModel.eventTracker.logDebugEvent(
            OpenPartnerDebugEvent(
                journey = "${partnerViewModel.partnerArgs?.journey.getPartner()} - ${partnerViewModel.partnerArgs?.journey.getFeature()}")
        )
    }

    override fun onResume() {
        super.onResume()
        binding?.webView?.apply {
            // Timers are resumed before onResume and paused after onPause, so the two sequences
            // mirror each other. pauseTimers affects every WebView in the process, not only this
            // one.
            resumeTimers()
            onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        binding?.webView?.apply {
            onPause()
            pauseTimers()
        }
    }

    override fun onDestroy() {
        // Stops the page and clears history, form data, caches including disk files, and child
        // views. destroy is then called on the WebView that apply returns, and is skipped when the
        // binding or the WebView is null.
        binding?.webView?.apply {
            stopLoading()
            clearHistory()
            clearFormData()
            clearCache(true)
            clearSslPreferences()
            clearMatches()
            removeAllViews()
        }?.destroy()
        super.onDestroy()
    }

    override fun safeNavigateUp() {
        binding?.webView?.let { webView ->
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                // Reached on the first page; the navigator receives isFinish false with the
                // default model.
                finishWithResult(success = false, model = createEmptyResult())
            }
        }
    }

    fun finishWithResult(
        success: Boolean,
        model: PartnerResultModel = createEmptyResult()
    ) {
        // Nothing is reported or navigated once the fragment is detached, so a late call is
        // dropped. The model's isFinish is replaced by success, and journey comes from the view
        // model's arguments.
        if (isAdded && !isDetached) {
            navigator?.onPartnerResult(
                model.copy(
                    isFinish = success,
                    journey = partnerViewModel.partnerArgs?.journey.orNone()
                )
            )
            // Calls NavFragment's safeNavigateUp, which skips this class's history-aware override.
            runOnActivity { super.safeNavigateUp() }
        }
    }

    /**
     * Subclasses can override this to supply a different default result.
     */
    open fun createEmptyResult(): PartnerResultModel = PartnerResultModel()
}
