/*
 * Stores the given id as the challenge key by casting the status use case's repository to
 * BiometricRepositoryImpl, so any other repository implementation makes invoke throw
 * ClassCastException.
 */
package com.syvidex.features.biometric.presentation

import com.syvidex.features.biometric.data.repository.BiometricRepositoryImpl

internal class SaveSecureKeyAction(
    private val biometricViewModel: BiometricViewModel,
    private val id: String
) {
    suspend operator fun invoke() {
        (biometricViewModel.biometricStatusUseCase.biometricRepository as BiometricRepositoryImpl).storeChallengeKey(id)
    }
}
