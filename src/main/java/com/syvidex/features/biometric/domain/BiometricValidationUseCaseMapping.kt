/*
 * Emits a single SendData under LoginState's name that reports whether biometric login is usable.
 */
package com.syvidex.features.biometric.domain

import app.effect.SendData
import state.LoginState
import kotlinx.coroutines.flow.flow

internal fun BiometricValidationUseCase.checkBiometricSetupFlow(
    keyAlias: String
) = flow {
    val isKeyStoreContains = keyStoreUseCase.isKeyRegistered(keyAlias)
    val isEligible = biometricMigrationUseCase.isEligible(keyAlias)

    // The alias counts only if it is both registered in the key store and eligible for migration.
    val isEnable = isKeyStoreContains && isEligible
    // Only ineligibility is tracked, so a missing key on an eligible alias still yields 0 without
    // any error.
    if (!isEligible) {
        trackerHelper.trackError("[Biometric] checkBiometricSetup failed | isKeyStoreContains -> $isKeyStoreContains")
    }

    // The setup state is sent as 1 (enabled) or 0 (disabled)
    emit(SendData(id = LoginState().name, data = if (isEnable) 1 else 0))
}
