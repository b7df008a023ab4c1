/*
 * Removes the biometric key through the migration use case, using the alias that getKeyAlias
 * returns when called without a userId.
 */
package com.syvidex.features.biometric.presentation

internal class RemoveBiometricSetupAction(
    private val biometricViewModel: BiometricViewModel
) {
    suspend operator fun invoke() {
        biometricViewModel.biometricMigrationUseCase.removeKey(biometricViewModel.biometricKeyAliasUseCase.getKeyAlias())
    }
}
