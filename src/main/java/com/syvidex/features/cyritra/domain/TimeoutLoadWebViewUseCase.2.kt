package com.syvidex.features.cyritra.domain

import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * UseCase to calculates if webview has timeout
 */
class TimeoutLoadWebViewUseCase(
    private val analyticsHelper: AnalyticsHelper,
    private val trackerHelper: TrackerHelper
) {

    /**
     * Mutable state shared across calls; each isLoadTimeout call resets it and cancels any earlier
     * check.
     */
    private var timeoutJob: Job? = null
    private var timedOut: Boolean = false
    private var loaded: Boolean = false

    fun isTimedOut(): Boolean {
        return timedOut
    }

    fun isLoaded(): Boolean {
        return loaded
    }

    suspend fun isLoadTimeout(): Boolean {
        // Cancel the previous check and reset the state before starting a new one
        timeoutJob?.cancel()
        loaded = false
        timedOut = false
        return withContext(DispatchersUtils.default) {
            timeoutJob = launch {
                // The launched job runs right away with no delay, so the result reflects only
                // whether loaded was set by then; loaded has just been reset to false.
                timedOut = !loaded
            }
            timeoutJob?.join()
            timedOut
        }
    }
}
