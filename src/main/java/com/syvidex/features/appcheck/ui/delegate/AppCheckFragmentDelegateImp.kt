/*
 * Stores providers for a fragment and an AppCheckViewModel plus a result callback, then collects
 * the view model's tokenState once against the fragment and passes each result to dispatch with
 * this delegate. sendAppCheckToken turns a token or a failure into a callback call and an
 * AppCheckDebugEvent, so observe must run first for anything to reach the callback.
 * setupAppCheckDelegate wraps observe and packs both values into a map.
 */
package com.syvidex.features.appcheck.ui.delegate

import androidx.fragment.app.Fragment
import app.appcheck.AppCheckDebugEvent
import appcheck.AppCheckEvent
import com.syvidex.features.appcheck.presentation.AppCheckViewModel
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.uikit.utils.extensions.LifecycleFlowHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.syvidex.libs.sentry.tracker.SentryTracker
import timber.log.Timber

class AppCheckFragmentDelegateImp : KoinComponent {

    private var fragmentProvider: (() -> Fragment?)? = null
    private var appCheckViewModelProvider: (() -> AppCheckViewModel?)? = null
    /**
     * Null until observe runs; both send paths invoke it with a safe call, so a result arriving
     * earlier is not forwarded.
     */
    private var sendDataCallback: ((token: String, errorMessage: String?) -> Unit)? = null

    /**
     * Resolved from Koin on first use, under a lock so concurrent first reads get one instance.
     */
    private val analyticsHelper: AnalyticsHelper by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val logger: SentryTracker by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /** As the web container joins it: each result goes to the page as a [AppCheckEvent.TOKEN] event. */
    fun setupAppCheckDelegate(
        fragment: () -> Fragment?,
        appCheckViewModel: () -> AppCheckViewModel?,
        sendData: (String, Map<String, Any?>) -> Unit
    ) = observe(fragment, appCheckViewModel) { token, error ->
        sendData(AppCheckEvent.TOKEN.eventName, mapOf("token" to token, "error" to error))
    }

    fun observe(
        fragment: () -> Fragment?,
        appCheckViewModel: () -> AppCheckViewModel?,
        sendData: (token: String, errorMessage: String?) -> Unit
    ) {
        this.fragmentProvider = fragment
        this.appCheckViewModelProvider = appCheckViewModel
        this.sendDataCallback = sendData

        // If either provider yields null, no collection starts, though the providers and callback
        // stay stored.
        fragmentProvider?.invoke()?.let { nonNullFragment ->
            appCheckViewModelProvider?.invoke()?.let { nonNullViewModel ->
                with(LifecycleFlowHelper) {
                    nonNullViewModel.tokenState.safeCollectOnce(nonNullFragment) { result ->
                        result.dispatch(this@AppCheckFragmentDelegateImp)
                    }
                }
            }
        }
    }

    fun sendAppCheckToken(token: String, error: Throwable?) {
        // Only an empty token with a non-null error counts as failure; an empty token with no
        // error takes the else branch and is reported with isTokenAvailable = true.
        if (token.isEmpty() && error != null) {
            val messageError = error.message
            val message = "[AppCheck] errorAppCheckToken | error message -> $messageError"
            logger.captureMessage(message)
            Timber.e(message)
            // Wrapping keeps the error as the cause, so its stack trace is logged.
            Timber.e(Throwable("[AppCheck] failed to fetch token", error))

            // The empty token is still sent, along with the error message, which may itself be
            // null.
            sendDataCallback?.invoke(token, messageError)
            analyticsHelper.logDebugEvent(
                AppCheckDebugEvent(
                    errorMessage = messageError,
                    status = "sendAppCheckToken"
                )
            )
        } else {
            Timber.i("[AppCheck] sendAppCheckToken | token received")
            sendDataCallback?.invoke(token, null)
            analyticsHelper.logDebugEvent(
                AppCheckDebugEvent(
                    isTokenAvailable = true,
                    status = "sendAppCheckToken"
                )
            )
        }
    }
}
