/*
 * Routes deep-link work to DeepLinkHelper, built lazily from the global Koin container. The host
 * sets three callbacks that the helper uses for link hosts, resolved URLs and tracking events.
 * Each entry point launches its helper call in a new coroutine scope.
 */
package com.syvidex.route.presentation.delegate.impl

import tracking.TrackingEvents
import urlchecker.UrlCheckerUseCase
import android.content.Intent
import android.net.Uri
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.route.deeplink.DeepLinkHelper
import com.syvidex.route.presentation.delegate.DeeplinkActivityDelegate
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.GlobalContext

class DeeplinkActivityDelegateImpl : DeeplinkActivityDelegate, KoinComponent {

    // Callbacks set by the host; the helper forwards its results through them.
    var urlsProvider: (() -> Array<String>)? = null
    var onUrlResolved: ((url: String) -> Unit)? = null
    var onEventTracked: ((name: Any, properties: JsonObject) -> Unit)? = null

    /**
     * These lambdas read the callback fields each time they run, so callbacks set after
     * construction still apply. A null provider yields no hosts, and a null handler drops its
     * result.
     */
    val deepLinkHelper: DeepLinkHelper by lazy {
        DeepLinkHelper(
            urlCheckerUseCase = get<UrlCheckerUseCase>(),
            trackerHelper = get<TrackerHelper>(),
            appsFlyerHosts = { urlsProvider?.invoke() ?: emptyArray() },
            loadUrl = { url -> onUrlResolved?.invoke(url) },
            nativeNavigate = { properties -> onEventTracked?.invoke(TrackingEvents.Property.name, properties) }
        )
    }

    /**
     * get() calls resolve from the process-wide Koin context, so Koin must be started before
     * deepLinkHelper is first read.
     */
    override fun getKoin(): Koin {
        return GlobalContext.get()
    }

    /**
     * Holds only the latest launched job, because each entry point overwrites it.
     */
    private var job: Job? = null

    override fun handleDeepLink(intent: Intent?, newTask: Boolean) {
        job = CoroutineScope(DispatchersUtils.default).launch {
            deepLinkHelper.handleDeepLink(intent, newTask)
        }
    }

    fun nativeNavigateOrLoadUrl(rawUri: Uri, isNavigateToWebView: Boolean) {
        // Runs on the main dispatcher, unlike the other two entry points.
        job = CoroutineScope(DispatchersUtils.main).launch {
            deepLinkHelper.nativeNavigateOrLoadUrl(rawUri, isNavigateToWebView)
        }
    }

    fun handleUnhandledIntent(intent: Intent?) {
        job = CoroutineScope(DispatchersUtils.default).launch {
            deepLinkHelper.handleUnhandledIntent(intent)
        }
    }
}
