/*
 * Processes a biometric authentication result. The validation use case turns it into a flow, which
 * a BiometricAuthResultCollector consumes with the same key alias, device token and result.
 */
package com.syvidex.features.biometric.presentation

import com.syvidex.features.biometric.model.BiometricAuthResult

internal class OnBiometricAuthResultAction(
    private val biometricViewModel: BiometricViewModel,
    private val id: String,
    private val userId: String?,
    private val deviceToken: String,
    private val result: BiometricAuthResult
) {
    /**
     * The key alias is derived from userId here, as in the setup check.
     */
    suspend operator fun invoke() {
        val keyAlias = biometricViewModel.keyAliasUseCase.getKeyAlias(userId)
        biometricViewModel.validationUseCase.handleAuthResult(
            userId = userId,
            keyAlias = keyAlias,
            deviceToken = deviceToken,
            result = result
        ).collect(BiometricAuthResultCollector(
            biometricViewModel,
            keyAlias = keyAlias,
            deviceToken = deviceToken,
            result = result
        ))
        // Reached only after the flow completes, so actionState, set to true when the prompt was
        // shown, stays true while the result is handled; if collection throws, it is not cleared.
        biometricViewModel.actionState.value = false
    }
}
