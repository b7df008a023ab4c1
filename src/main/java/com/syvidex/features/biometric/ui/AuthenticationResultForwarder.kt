/*
 * Turns BiometricPrompt callbacks into values on a producer channel: an error becomes a
 * BiometricAuthError carrying only its code, a success becomes BiometricAuthSuccess, and failed
 * attempts that are not final send nothing.
 */
package com.syvidex.features.biometric.ui

import androidx.biometric.BiometricPrompt
import kotlinx.coroutines.channels.ProducerScope
import com.syvidex.features.biometric.model.BiometricAuthError
import com.syvidex.features.biometric.model.BiometricAuthResult
import com.syvidex.features.biometric.model.BiometricAuthSuccess

class AuthenticationResultForwarder(private val sendChannel: ProducerScope<BiometricAuthResult>) :
    BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        // trySend never suspends inside the prompt callback, and its returned result is not
        // checked.
        sendChannel.trySend(BiometricAuthError(errorCode))
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        sendChannel.trySend(BiometricAuthSuccess)
    }
}
