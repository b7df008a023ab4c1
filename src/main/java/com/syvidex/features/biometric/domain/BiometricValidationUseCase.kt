package com.syvidex.features.biometric.domain

import auth.BiometricAuthType
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.shared.keystore.domain.KeyStoreUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import com.syvidex.features.biometric.model.BiometricAuthResult

class BiometricValidationUseCase(
    private val biometricChallengeUseCase: BiometricChallengeUseCase,
    private val biometricEnrollUseCase: BiometricEnrollUseCase,
    private val biometricMigrationUseCase: BiometricMigrationUseCase,
    private val keyStoreUseCase: KeyStoreUseCase,
    private val trackerHelper: TrackerHelper
) {
    fun checkBiometricSetup(
        keyAlias: String
    ): Flow<Boolean> = flow {
        // Setup is valid when the private key exists and the key check with origin passes, or when
        // no key exists at all without the origin check. A key present without its private key, or
        // one that fails the origin check, is reported as not set up.
        val setup = (
            biometricEnrollUseCase.isPrivateKeyExist(keyAlias) &&
                biometricEnrollUseCase.isKeyExist(
                    alias = keyAlias,
                    checkOrigin = true
                )
            ) ||
            biometricEnrollUseCase.isKeyExist(
                alias = keyAlias,
                checkOrigin = false
            ).not()
        trackerHelper.addMessageCrashlytics(
            message = "[Biometric] checkSetup | setup status -> $setup"
        )
        // The same status is tracked as an event label so it shows in analytics as well as crash
        // logs.
        trackerHelper.trackEvent(
            action = AnalyticsConstant.CHECK_BIOMETRIC_SETUP,
            label = "$setup"
        )
        emit(setup)
    }

    suspend fun handleAuthResult(
        authType: String,
        googleIdToken: String,
        email: String,
        result: BiometricAuthResult
    ) = when (authType) {
        // Only the ENROLLMENT auth type goes to enrollment; every other value, including an
        // unknown one, is handled as a challenge.
        BiometricAuthType.ENROLLMENT.name -> {
            biometricEnrollUseCase.onBiometricAuthResult(
                cipher = googleIdToken,
                authResult = result
            )
        }

        else -> {
            biometricChallengeUseCase.onBiometricAuthResult(
                email = email,
                authResult = result,
                cipher = googleIdToken
            )
        }
    }
}
