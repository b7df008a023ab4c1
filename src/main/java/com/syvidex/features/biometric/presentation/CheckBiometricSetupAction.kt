/*
 * Runs the biometric setup check for one user: the key alias derived from userId feeds the setup
 * flow, and each emitted state is forwarded to onActionStateChanged until the flow completes.
 */
package com.syvidex.features.biometric.presentation

import com.syvidex.features.biometric.domain.checkBiometricSetupFlow

internal class CheckBiometricSetupAction(
    private val biometricViewModel: BiometricViewModel,
    private val userId: String
) {
    suspend operator fun invoke() {
        biometricViewModel.biometricValidationUseCase
            .checkBiometricSetupFlow(biometricViewModel.biometricKeyAliasUseCase.getKeyAlias(userId))
            .collect { actionState ->
                biometricViewModel.onActionStateChanged(actionState)
            }
    }
}
