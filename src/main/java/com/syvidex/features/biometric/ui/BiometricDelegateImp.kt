/*
 * Shows biometric prompts for a fragment and sends the outcomes back through the view model.
 * observe stores the fragment, view-model and send-data providers. While the fragment is STARTED,
 * it observes the view model's setupResult and dispatches each effect: a dialog request calls
 * authenticate, and the other effects cancel the prompt, forward data or report errors.
 * authenticate builds the prompt info and wraps a BiometricPrompt in a callbackFlow fed by
 * AuthenticationResultForwarder. It collects the results with BiometricResultCollector. observe
 * must run first, because authenticate returns at once while no fragment provider is set.
 */
package com.syvidex.features.biometric.ui

import android.app.KeyguardManager
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.syvidex.core.utils.Event
import com.syvidex.features.biometric.presentation.BiometricViewModel
import com.syvidex.route.base.NavFragment
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt
import app.effect.BiometricCancelled
import app.effect.BiometricFailure
import app.effect.Effect
import app.effect.SendData
import app.effect.SendError
import app.effect.ShowBiometricDialog
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import com.syvidex.features.biometric.model.BiometricAuthResult
import org.koin.core.component.KoinComponent

class BiometricDelegateImp : KoinComponent {
    /**
     * Set by observe and invoked on each use, so the fragment current at call time is used.
     */
    private var fragmentProvider: (() -> NavFragment<*, *>?)? = null
    /**
     * A plain internal field with no accessor, set by observe.
     */
    @JvmField internal var biometricViewModelProvider: (() -> BiometricViewModel?)? = null
    private var sendDataCallback: ((String, String) -> Unit)? = null
    /**
     * The prompt currently shown, shared by the callback flow and cancelAuthentication; null when
     * none is active.
     */
    private var biometricPrompt: BiometricPrompt? = null

    fun authenticate(
        requestKey: String,
        resultKey: String?,
        resultBundlePrefix: String?,
        title: String,
        subTitle: String,
        negativeText: String,
    ) {
        // Does nothing if observe has not run or the provider yields null.
        val fragment = this.fragmentProvider?.invoke() ?: return
        // The coroutine ends with the fragment's lifecycle scope, which cancels the collection and
        // triggers awaitClose below.
        fragment.lifecycleScope.launch {
            val promptInfo =
                BiometricPrompt.PromptInfo.Builder()
                    .apply {
                        setTitle(title)
                        setSubtitle(subTitle)
                        setNegativeButtonText(negativeText)
                        // Asks the system not to require an extra confirm tap after a passive
                        // biometric such as a face match.
                        setConfirmationRequired(false)
                        // Strong biometrics are only requested when the device has a secure lock screen
                        val isDeviceSecure = getKoin().get<KeyguardManager>().isDeviceSecure
                        if (isDeviceSecure) {
                            setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                        }
                    }.build()

            // The producer block runs on collect, so each authenticate call builds and shows a new
            // prompt.
            val promptFlow = callbackFlow<BiometricAuthResult> {
                val sendChannel = this
                val authPromptCallback = AuthenticationResultForwarder(sendChannel)

                // Re-reads the provider. If the fragment or its context is missing,
                // biometricPrompt stays null, nothing is shown, and the flow still waits in
                // awaitClose.
                val authFragment = fragmentProvider?.invoke()
                biometricPrompt = authFragment?.let { navFragment ->
                    with(FragmentActivityExt) { navFragment.getSafeContext() }?.let {
                        BiometricPrompt(
                            navFragment,
                            ContextCompat.getMainExecutor(it),
                            authPromptCallback
                        )
                    }
                }
                biometricPrompt?.authenticate(promptInfo)
                // The forwarder never closes the channel, so this block runs only when the
                // collecting coroutine ends; it then cancels and clears the prompt.
                awaitClose {
                    cancelAuthentication()
                }
            }

            // Suspends for the life of the flow, handing each result and the request keys to
            // BiometricResultCollector.
            promptFlow.collect(
                BiometricResultCollector(
                    this@BiometricDelegateImp,
                    requestKey,
                    resultKey,
                    resultBundlePrefix
                )
            )
        }
    }

    /**
     * Reached both from the BiometricCancelled effect and from awaitClose; a second call does
     * nothing because the field is already null.
     */
    fun cancelAuthentication() {
        biometricPrompt?.cancelAuthentication()
        biometricPrompt = null
    }

    fun observe(
        fragment: () -> NavFragment<*, *>?,
        biometricViewModel: () -> BiometricViewModel?,
        sendData: (String, String) -> Unit,
    ) {
        // The providers are stored before the null check below, so later authenticate calls can
        // use them even when no fragment is available yet.
        this.fragmentProvider = fragment
        this.biometricViewModelProvider = biometricViewModel
        this.sendDataCallback = sendData

        val navFragment = fragment() ?: return
        navFragment.lifecycleScope.launch {
            // The block runs each time the fragment reaches STARTED; the LiveData observer is
            // bound to viewLifecycleOwner and is removed when the view is destroyed.
            navFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                biometricViewModelProvider?.invoke()
                    ?.setupResult
                    ?.observe(navFragment.viewLifecycleOwner, ObserverFunctionWrapper { event ->
                        // Each event is handled only once, under the default empty key
                        (event as Event<*>).consume("")?.let { result ->
                            when (val effect = result as Effect) {
                                is ShowBiometricDialog -> {
                                    // The model id becomes the request key, userId the result key
                                    // and deviceToken the bundle prefix; the texts are string
                                    // resources resolved through the fragment.
                                    val biometricModel = effect.modelView
                                    authenticate(
                                        requestKey = biometricModel.id,
                                        resultKey = effect.userId,
                                        resultBundlePrefix = biometricModel.deviceToken,
                                        title = navFragment.getString(biometricModel.title),
                                        subTitle = navFragment.getString(biometricModel.subtitle),
                                        negativeText = navFragment.getString(biometricModel.negativeText),
                                    )
                                }

                                is BiometricCancelled -> {
                                    cancelAuthentication()
                                }

                                is SendData -> {
                                    // The data is passed as its toString form together with the
                                    // effect id.
                                    sendDataCallback?.invoke(effect.data.toString(), effect.id)
                                }

                                is SendError -> {
                                    // Errors are passed back to the view model to display.
                                    biometricViewModelProvider?.invoke()?.showErrorResponse(effect.error)
                                }

                                is BiometricFailure -> {
                                    // Failures are reported back to the view model as an action
                                    // state change.
                                    biometricViewModelProvider?.invoke()?.onActionStateChanged(effect)
                                }
                            }
                        }
                    })
            }
        }
    }
}
