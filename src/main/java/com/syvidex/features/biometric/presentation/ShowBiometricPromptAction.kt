/*
 * Shows the biometric prompt. It records the request id as currentId, emits a ShowBiometricDialog
 * state through onActionStateChanged, and sets actionState to true; OnBiometricAuthResultAction
 * clears it after the result is handled.
 */
package com.syvidex.features.biometric.presentation

import app.effect.ShowBiometricDialog
import prompt.BiometricPromptData

internal class ShowBiometricPromptAction(
    private val biometricViewModel: BiometricViewModel,
    private val id: String,
    private val data: BiometricPromptData,
    private val deviceToken: String
) {
    operator fun invoke() {
        biometricViewModel.currentId = id
        biometricViewModel.onActionStateChanged(ShowBiometricDialog(data, deviceToken))
        biometricViewModel.actionState.value = true
    }
}
