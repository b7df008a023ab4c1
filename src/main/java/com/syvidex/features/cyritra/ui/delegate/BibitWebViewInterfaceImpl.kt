/*
 * Connects a web view screen to the app's navigation, view model and tracking through nullable
 * provider lambdas set from outside, so each provider-backed call does nothing while its provider
 * is unset or returns null. Koin supplies the configuration, confidential-page, JS-variable,
 * tracker and resource dependencies lazily, on first use. Web view errors are sorted into offline,
 * SSL or general error navigation and are also handed to a background work chain. Loads and
 * reloads restart the view model's load timer, and a page's confidentiality turns FLAG_SECURE on
 * or off for the host window.
 */
package com.syvidex.features.cyritra.ui.delegate

import navigation.action.SetOpenLinkState
import network.analyzer.ErrorDetail
import android.content.Context
import android.net.ConnectivityManager
import android.net.MailTo
import android.net.ParseException
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkContinuation
import com.syvidex.bibitid.domain.BaseUrlUseCaseImpl
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.features.cyritra.R
import com.syvidex.features.cyritra.model.EmptyFile
import com.syvidex.features.cyritra.model.ModelUtils
import com.syvidex.features.cyritra.model.OtherFile
import com.syvidex.features.cyritra.model.UnknownFile
import com.syvidex.features.cyritra.model.isNetworkDisconnected
import com.syvidex.features.cyritra.model.isSslError
import com.syvidex.features.cyritra.model.isWebviewError
import com.syvidex.features.cyritra.presentation.bridge.BibitNativeWebView
import com.syvidex.features.cyritra.presentation.bridge.WebBridge
import com.syvidex.features.cyritra.presentation.viewmodel.CyriTraViewModel
import com.syvidex.features.cyritra.utils.extensions.injectVariables
import com.syvidex.features.cyritra.utils.js.JsCommonVariableUtils
import com.syvidex.features.recap.presentation.RecapViewModel
import com.syvidex.features.security.deeplink.SslErrorDeepLink
import com.syvidex.features.security.domain.ConfidentialPageUseCase
import com.syvidex.route.base.NavFragment
import com.syvidex.route.navigation.NavigationViewModel
import com.syvidex.route.utils.extensions.NavigationExt.findSafeNavController
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.getSafeActivity
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.getSafeContext
import com.syvidex.shared.uikit.utils.extensions.ToastExt.showToast
import baseurl.AppConfigProvider
import email.EmailContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import mailto.MailToDeepLink
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import com.syvidex.shared.resource.ResourceHelper
import dialog.GeneralErrorDialog

class BibitWebViewInterfaceImpl : KoinComponent {
    var fragmentProvider: (() -> NavFragment<*, *>?)? = null
    var jsBridgeProvider: (() -> WebBridge?)? = null
    var webViewProvider: (() -> BibitNativeWebView?)? = null
    var viewModelProvider: (() -> CyriTraViewModel?)? = null
    var navigatorProvider: (() -> NavigationViewModel?)? = null
    var recapProvider: (() -> RecapViewModel?)? = null
    private val bibitIdUseCase by lazy {
        getKoin().get<AppConfigProvider>()
    }

    var pageSensitive: Boolean = false
    var ready: Boolean = false
    private val sensitivityUseCase by lazy {
        getKoin().get<ConfidentialPageUseCase>()
    }
    private val _jsCommonVariableUtils by lazy {
        // The bridge is read only once, when this lazy value is first accessed, so a bridge
        // provider set or changed after that does not reach the utilities.
        getKoin().get<JsCommonVariableUtils> { parametersOf(jsBridgeProvider?.invoke()) }
    }
    private val tracker by lazy { getKoin().get<TrackerHelper>() }
    private val sourceContext by lazy {
        getKoin().get<ResourceHelper>()
    }
    /**
     * Set by onLoadWebViewUrl, and stays null when no fragment is available at that moment.
     */
    var loadJob: Job? = null
    /**
     * Kept so that the next setPageSensitivity call can cancel the previous collector, leaving
     * only the latest page in control of the flag.
     */
    private var sensitivityJob: Job? = null

    companion object {
        internal const val defaultCode = 0
    }

    /**
     * Despite its name, this only shows the message as a toast on the fragment.
     */
    fun loadUrl(message: String) {
        fragmentProvider?.invoke()?.let {
            it.showToast(message)
        }
    }

    fun setPageSensitivity(page: String?) {
        fragmentProvider?.invoke()?.getSafeActivity()?.let { activity ->
            sensitivityJob?.cancel()
            // Launched in the activity's lifecycleScope, so collection stops when that activity is
            // destroyed.
            sensitivityJob = activity.lifecycleScope.launch(DispatchersUtils.main) {
                // collectLatest cancels a pending 500 ms delay when a newer value arrives, so a
                // quick switch back to a sensitive page keeps FLAG_SECURE set without a gap.
                sensitivityUseCase.isPageConfidential(page).collectLatest { isSensitive ->
                    if (isSensitive) {
                        activity.window.addFlags(
                            android.view.WindowManager.LayoutParams.FLAG_SECURE
                        )
                    } else {
                        // Keep the page protected briefly before lifting the flag
                        delay(500)
                        activity.window.clearFlags(
                            android.view.WindowManager.LayoutParams.FLAG_SECURE
                        )
                    }
                }
            }
        }
        // Runs even when no activity is available, so the recap detector always gets the page.
        recapProvider?.invoke()?.setDetectorState(page)
    }

    fun onWebViewError(
        errorCode: Int,
        lastUrl: String,
        errorDescription: String,
    ) {
        // Checked in order, so only the first matching category acts; a description matching none
        // causes no navigation but is still reported below.
        if (isNetworkDisconnected(errorDescription)) {
            navigatorProvider?.invoke()?.setConnectionAvailable(false)
        } else if (isSslError(errorDescription)) {
            navigatorProvider?.invoke()?.navigate(SslErrorDeepLink(sourceContext))
        } else if (isWebviewError(errorDescription)) {
            navigatorProvider?.invoke()?.navigate(GeneralErrorDialog(sourceContext))
        }

        // Reporting happens for every error, whichever branch ran above.
        CoroutineScope(DispatchersUtils.default).launch {
            // The delegate resolves the named WorkContinuation, built with the ErrorDetail
            // parameter, only when enqueue reads it on the next statement.
            val analyzerErrorNetworkWorker by getKoin().inject<WorkContinuation>(
                named("KOIN_WORK_CONTINUATION_ANALYZE_ERROR_NETWORK"),
            ) {
                parametersOf(
                    ErrorDetail(
                        errorCode,
                        lastUrl,
                        errorDescription,
                    ),
                )
            }
            analyzerErrorNetworkWorker.enqueue()
        }
    }

    // True when the device has an active network
    fun canGoBack(): Boolean {
        // Returns false when there is no fragment, context or connectivity service; any non-null
        // activeNetwork counts as connected, without checking its capabilities.
        fragmentProvider?.invoke()?.getSafeContext()?.getSystemService(Context.CONNECTIVITY_SERVICE)?.let {
            val cm: ConnectivityManager? = it as? ConnectivityManager
            val isConnected: Boolean = cm?.activeNetwork != null
            return isConnected
        }
        return false
    }

    fun onHandleAndLoadUrlBibit(url: String) {
        CoroutineScope(DispatchersUtils.main).launch {
            // A plain substring test: any URL that contains the order verification path posts the
            // pinPassed state before the URL is opened.
            if ((bibitIdUseCase as BaseUrlUseCaseImpl).pathLinkAjaOrderVerifications().let {
                    url.contains(
                        it
                    )
                }
            ) {
                val map = mapOf("pinPassed" to true)
                // The map's string form goes through the GsonExt deserialize extension to build
                // the JsonObject carried by SetOpenLinkState.
                val state = with(GsonExt) { map.toString().deserialize(com.google.gson.JsonObject::class.java) }
                navigatorProvider?.invoke()?.postAction(SetOpenLinkState(state))
            }
            // Runs for every URL, whether or not the state was posted.
            navigatorProvider?.invoke()?.openUrl(url)
        }
    }

    /**
     * Loads the URL into the web view, logs the step and restarts the load timer; the timer
     * restarts even when no web view is available.
     */
    fun postMessage(url: String) {
        webViewProvider?.invoke()?.loadUrl(url)
        tracker.trackMessage("[WebView] lifecycle onLoadWebViewUrl")
        viewModelProvider?.invoke()?.runLoadTimer()
    }

    /**
     * Parses the URL as a mailto link and opens the mail screen with its body, cc, subject and
     * recipient; a parse failure is only tracked.
     */
    fun evaluateScript(url: String) {
        try {
            val mailTo = MailTo.parse(url)
            navigatorProvider?.invoke()?.navigate(MailToDeepLink(
                sourceContext, EmailContent(
                mailTo?.body, mailTo?.cc,
                mailTo?.subject, mailTo?.to
            )
            ))
        } catch (e: ParseException) {
            tracker.trackError("[OpenAnotherApp]", e)
        }
    }

    fun onLoadWebViewUrl(url: suspend () -> String) {
        // The URL supplier may suspend; it runs in the fragment's lifecycleScope, and the
        // resulting job is kept in loadJob.
        loadJob = fragmentProvider?.invoke()?.lifecycleScope?.launch {
            postMessage(url.invoke())
        }
    }

    fun onReloadWebViewUrl(cause: ModelUtils) {
        tracker.trackMessage("[WebView] lifecycle onReloadWebViewUrl")
        // The cause picks the strategy: OtherFile does a plain reload, UnknownFile resets the hash
        // to #idle and reloads, and EmptyFile navigates to the base URL plus path with #idle.
        when (cause) {
            is OtherFile -> {
                webViewProvider?.invoke()?.reload()
                viewModelProvider?.invoke()?.runLoadTimer()
            }
            is UnknownFile -> {
                // location.replace changes the hash without adding a history entry, and the reload
                // then runs on that URL.
                webViewProvider?.invoke()?.evaluateJavascript(
                    """
                    location.replace("#idle");
                    location.reload();
                    """.trimIndent()
                ) {}
                viewModelProvider?.invoke()?.runLoadTimer()
            }
            is EmptyFile -> {
                // The base URL getters run off the main thread; evaluateJavascript is then
                // called back on the main thread.
                CoroutineScope(DispatchersUtils.default).launch {
                    // Unlike the other two branches, this one does not restart the load timer.
                    val js =
                        """
                            location.replace("${bibitIdUseCase.getBaseUrl()}${bibitIdUseCase.getPathBaseUrl()}#idle");
                        """.trimIndent()
                    withContext(DispatchersUtils.main) {
                        webViewProvider?.invoke()?.evaluateJavascript(js) {}
                    }
                }
            }
        }
        // After any cause, if the current destination is not the web UI fragment, the top entry is
        // popped.
        fragmentProvider?.invoke()?.findSafeNavController()?.let {
            val current = it.currentDestination?.id
            if (current != R.id.bibit_ui_fragment) {
                it.popBackStack()
            }
        }
    }

    fun isLoading(): Boolean {
        // Returns the ready flag, which only outside code sets.
        return ready
    }

    fun reload2() {
        // Only turns off the view model's load timeout; nothing is reloaded.
        viewModelProvider?.invoke()?.disableLoadTimeout()
    }

    fun onInjectWindowVariablesBeforeInit() {
        // Blocks the calling thread until the variables are fetched and injected, and returns
        // without injecting when no web view is available.
        runBlocking {
            val web = webViewProvider?.invoke() ?: return@runBlocking
            web.injectVariables(_jsCommonVariableUtils.fetchVariablesBeforeInit())
        }
    }

    fun navigateTo(url: String) {
        // Opens the URL in a web view screen, passing an empty string as the second argument.
        navigatorProvider?.invoke()?.openWebView(url, "")
    }

    fun canGoForward(): Boolean {
        // Returns the pageSensitive flag, which only outside code sets.
        return pageSensitive
    }

    fun stopLoading() {
        // Only marks the connection as unavailable in the navigator.
        navigatorProvider?.invoke()?.setConnectionAvailable(false)
    }

}
