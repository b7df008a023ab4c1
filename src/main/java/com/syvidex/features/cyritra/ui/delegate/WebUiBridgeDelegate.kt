/*
 * Serves the web bridge by reading its collaborators through lambdas stored by bind, so each call
 * fetches the current connection and view models and skips any that are null. Before bind runs,
 * every method does nothing and isReady returns false. connect marks the web view load as
 * successful, resumes it and posts two startup messages before it flags the connection available.
 */
package com.syvidex.features.cyritra.ui.delegate

import com.syvidex.core.utils.extensions.CommonExt.orFalse
import com.syvidex.features.cyritra.model.PostMessage
import com.syvidex.features.cyritra.presentation.bridge.WebViewMessenger
import com.syvidex.features.cyritra.presentation.bridge.BibitWebViewConnection
import com.syvidex.features.cyritra.presentation.bridge.WebBridge
import com.syvidex.features.cyritra.presentation.viewmodel.CyriTraViewModel
import com.syvidex.features.biometric.presentation.BiometricViewModel
import com.syvidex.route.navigation.NavigationViewModel
import java.util.concurrent.CancellationException
import webevent.AppStateEvent
import webevent.WindowVariables

class WebUiBridgeDelegate : WebBridge {
    /**
     * Each provider is invoked anew on every call, so it may return a different object, or null,
     * each time.
     */
    private var connectionProvider: (() -> BibitWebViewConnection?)? = null
    private var uiViewModelProvider: (() -> CyriTraViewModel?)? = null
    private var biometricViewModelProvider: (() -> BiometricViewModel?)? = null
    private var navigationViewModelProvider: (() -> NavigationViewModel?)? = null

    fun bind(
        bibitWebViewConnection: () -> BibitWebViewConnection?,
        cyriTraViewModel: () -> CyriTraViewModel?,
        biometricViewModel: () -> BiometricViewModel?,
        navigationViewModel: () -> NavigationViewModel?
    ) {
        connectionProvider = bibitWebViewConnection
        uiViewModelProvider = cyriTraViewModel
        biometricViewModelProvider = biometricViewModel
        navigationViewModelProvider = navigationViewModel
    }

    override fun connect() {
        uiViewModelProvider?.invoke()?.apply {
            timeoutLoadWebViewUseCase.apply {
                // Flags the load as succeeded and stops any pending timeout job.
                isSuccess = true
                timeoutJob?.cancel(CancellationException("100"))
                trackerHelper.trackMessage("[WebView] lifecycle onWindowVariableInjected")
            }
            emitPauseState(false)
            val windowVariables = WindowVariables.definition
            // Tells the page that the window variable under the definition's key is true, then
            // reports the app state as active.
            postMessage(
                PostMessage(
                    id = windowVariables.name,
                    data = mapOf("key" to windowVariables.key, "value" to true)
                )
            )
            postMessage(
                PostMessage(
                    id = AppStateEvent.definition.name,
                    data = mapOf("state" to "active")
                )
            )
        }
        // The connection is marked available even when no UI view model is available.
        navigationViewModelProvider?.invoke()?.setConnectionAvailable(true)
    }

    /**
     * Expects a JSON object with "fn" naming a registered handler and "id" as the call id; the
     * connection answers an unknown "fn" with an error.
     */
    override fun sendMessage(json: String) {
        connectionProvider?.invoke()?.let {
            // Messages are handled only when there is no listener or its web view is active
            val listener = it.listener
            if (listener != null && !listener.isActive()) return

            // A failing handler is caught so the bridge call does not throw; the error is tracked
            // only when the listener is a WebViewMessenger with a web view, with the raw JSON as
            // the wrapper's message.
            try {
                it.receiveMessage(json)
            } catch (e: Exception) {
                (it.listener as? WebViewMessenger)?.webView?.trackerHelper?.trackError(
                    "[PostMessage]",
                    Exception(json, e)
                )
            }

        }
    }

    override fun isReady(): Boolean {
        // No bound provider, a null view model or a null result all yield false.
        return biometricViewModelProvider?.invoke()?.isBiometricAvailable().orFalse()
    }
}
