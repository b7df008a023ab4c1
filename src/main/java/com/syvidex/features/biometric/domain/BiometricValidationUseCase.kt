package com.syvidex.features.biometric.domain

import app.effect.Effect
import app.effect.MigrateEnrollment
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.shared.keystore.domain.KeyStoreUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import com.syvidex.features.biometric.model.BiometricAuthResult

/**
 * The setup check (checkBiometricSetupFlow, its mapping file) and what a prompt's result leads to.
 */
class BiometricValidationUseCase(
    private val biometricChallengeUseCase: BiometricChallengeUseCase,
    private val biometricEnrollUseCase: BiometricEnrollUseCase,
    internal val biometricMigrationUseCase: BiometricMigrationUseCase,
    internal val keyStoreUseCase: KeyStoreUseCase,
    internal val trackerHelper: TrackerHelper
) {
    /**
     * A prompt shown without a device token is an enrolment; one with the page's device token
     * answers the server's challenge.
     */
    suspend fun handleAuthResult(
        keyAlias: String,
        deviceToken: String?,
        result: BiometricAuthResult
    ): Flow<Any?> = when (deviceToken) {
        null -> biometricEnrollUseCase.onBiometricAuthResult(keyAlias, result)
        else -> biometricChallengeUseCase.onBiometricAuthResult(keyAlias, deviceToken, result)
    }

    /**
     * A v1 login the server accepted while the remote version is now 2: enrols a v2 signing key
     * (marked migrated) and sends the login's data on.
     */
    fun migrateEnrollment(keyAlias: String, enrollment: MigrateEnrollment): Flow<Effect> = flow {
        val publicKey = biometricMigrationUseCase.getPublicKey(keyAlias)
        biometricEnrollUseCase.enroll(publicKey, keyAlias).collect { effect ->
            if (effect is Effect) emitAll(biometricMigrationUseCase.migrationEnrollmentFlow(enrollment, effect))
        }
    }
}
