package com.syvidex.features.cyritra.domain

import analytics.WebViewLoadTimerEvent
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

/**
 * UseCase to calculates if webview has timeout
 */
class TimeoutLoadWebViewUseCase(
    private val analyticsHelper: AnalyticsHelper,
    val trackerHelper: TrackerHelper
) {
    var timeoutJob: Job? = null
    var timedOut: Boolean = false
    var isSuccess: Boolean = false

    /**
     * Each call starts a new check; the previous one is cancelled and the state reset.
     */
    suspend fun startTimeout(): Deferred<Boolean> = coroutineScope {
        timeoutJob?.cancel()
        isSuccess = false
        timedOut = false
        // reports a timeout if the page hasn't finished loading within 30 seconds
        async {
            checkLoadTimeout()
        }.also { timeoutJob = it }
    }

    private suspend fun checkLoadTimeout(): Boolean {
        // Cancelling timeoutJob during this 30-second wait skips the logging below.
        delay(30000L)
        trackerHelper.trackMessage("[WebView] lifecycle load timer - isWindowVariableInjected: ${isLoaded()} - isMainJsError: ${isTimedOut()}")
        analyticsHelper.logDebugEvent(
            WebViewLoadTimerEvent(
                isLoaded(),
                isTimedOut()
            )
        )
        // Success only when loaded and not timed out; any other state counts as a timeout.
        if (isLoaded() && isTimedOut().not()) return false
        trackerHelper.trackError("[WebView] lifecycle timeout")
        return true
    }

    fun isTimedOut(): Boolean {
        return timedOut
    }

    fun isLoaded(): Boolean {
        return isSuccess
    }
}
