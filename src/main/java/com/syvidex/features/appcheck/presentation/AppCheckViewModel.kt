/*
 * Requests an app check token and publishes progress as a state flow that moves from idle to
 * loading, then to success or error. Each fetch logs a breadcrumb and debug event, sets loading,
 * and collects the use case's flow on the injected dispatcher. Failures whose message mentions the
 * transient client error marker are retried after a pause, tracked by the shared retryCount. Other
 * failures, or too many transient ones, publish an error and reset the counter.
 */
package com.syvidex.features.appcheck.presentation

import common.ErrorCodeMapper
import com.syvidex.libs.sentry.tracker.SentryTracker
import androidx.lifecycle.viewModelScope
import com.syvidex.core.viewmodel.BaseViewModel
import com.syvidex.features.appcheck.domain.FetchAppCheckTokenUseCase
import appcheck.state.AppCheckResult
import appcheck.state.ErrorAppCheck
import appcheck.state.IdleAppCheck
import appcheck.state.LoadingAppCheck
import appcheck.state.SuccessAppCheck
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import app.appcheck.AppCheckDebugEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AppCheckViewModel(
    private val fetchAppCheckTokenUseCase: FetchAppCheckTokenUseCase,
    private val sentryTracker: SentryTracker,
    private val analyticsHelper: AnalyticsHelper,
    private val dispatcher: CoroutineDispatcher,
) : BaseViewModel() {

    /**
     * Starts idle so observers have a value before any fetch is made.
     */
    private val _tokenState = MutableStateFlow<AppCheckResult>(IdleAppCheck)

    /**
     * Counts retries already made in the current run of transient failures; success and final
     * errors reset it to zero.
     */
    var retryCount = 0

    val tokenState: StateFlow<AppCheckResult>
        get() = _tokenState

    fun fetchAppToken() {
        sentryTracker.addBreadcrumb(
            mapOf("activity" to "fetchAppToken"),
        )
        analyticsHelper.logDebugEvent(
            event = AppCheckDebugEvent(status = "fetching"),
        )
        // Set before launching, and again on every retry, so observers see loading while any
        // attempt is in flight.
        _tokenState.value = LoadingAppCheck
        viewModelScope.launch(dispatcher) {
            fetchAppCheckTokenUseCase
                .fetchToken()
                .catch { err ->
                    sentryTracker.addBreadcrumb(
                        mapOf("result" to err.toString()),
                    )
                    analyticsHelper.logDebugEvent(
                        event = AppCheckDebugEvent(
                            status = "catch",
                            errorMessage = err.toString(),
                        ),
                    )
                    // Transient client errors are retried up to three times before reporting failure
                    if (err.message?.contains("CLIENT_TRANSIENT_ERROR") == true) {
                        // Counts 0, 1 and 2 each retry, so the initial attempt plus three retries
                        // run, and a fourth transient failure publishes the error.
                        if (retryCount < 3) {
                            retryFetchAppCheckToken()
                        } else {
                            retryCount = 0
                            _tokenState.value = ErrorAppCheck(err)
                        }
                    } else {
                        retryCount = 0
                        _tokenState.value = ErrorAppCheck(err)
                    }
                }
                .collectLatest { token ->
                    retryCount = 0
                    sentryTracker.addBreadcrumb(
                        mapOf("result" to "AVAILABLE!"),
                    )
                    analyticsHelper.logDebugEvent(
                        event = AppCheckDebugEvent(
                            isTokenAvailable = true,
                            status = "succeeds",
                        ),
                    )
                    _tokenState.value = SuccessAppCheck(token)
                }
        }
    }

    /**
     * The counter rises before the pause. fetchAppToken launches a new coroutine, so this returns
     * without waiting for that attempt's result.
     */
    private suspend fun retryFetchAppCheckToken() {
        retryCount++
        delay(500L)
        fetchAppToken()
    }
}
