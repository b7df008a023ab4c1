package com.syvidex.features.biometric.domain

import android.util.Base64
import biometric.AnalyticsEvent
import biometric.BiometricMigrationVerifyDebugEvent
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.keystore.domain.KeyStoreUseCase
import app.effect.Effect
import app.effect.MigrateEnrollment
import app.effect.SendData
import app.effect.SendError
import javax.crypto.Cipher
import kotlin.text.Charsets
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import repository.BiometricDataRepository

class BiometricMigrationUseCase(
    private val analyticsHelper: AnalyticsHelper,
    private val repository: BiometricDataRepository,
    private val keyStoreUseCase: KeyStoreUseCase,
    private val trackerHelper: TrackerHelper
) {
    suspend fun getChallengeVerifyVersion(
        keyAlias: String
    ): Int {
        val version = repository.getBiometricVersion()

        trackerHelper.trackMessage(
            message = "[Biometric] getChallengeVerifyVersion | version -> $version"
        )

        // Version 2 is only used once the key has been migrated to it.
        return when (version) {
            2 -> {
                val isMigrated = repository.isMigratedToV2(keyAlias)
                return if (isMigrated) 2
                else 1
            }

            else -> 1
        }
    }

    suspend fun getPublicKey(
        keyAlias: String
    ): String? {
        // Any existing key and its migration flag are cleared first, so a new key pair is always
        // generated with the spec for the current version.
        removeKey(keyAlias)

        val version = repository.getBiometricVersion()

        trackerHelper.trackMessage(
            message = "[Biometric] getPublicKey | version -> $version"
        )

        val keyGenParameterSpec = when (version) {
            1 -> keyStoreUseCase.buildEncryptionSpec(keyAlias)
            else -> {
                val spec = keyStoreUseCase.buildSigningSpec(keyAlias)
                // The key is marked migrated as soon as a signing spec is chosen, so
                // getChallengeVerifyVersion returns 2 for this alias from then on.
                repository.markMigratedToV2(keyAlias)
                spec
            }
        }

        return keyStoreUseCase.getPublicKeyBase64(keyAlias, keyGenParameterSpec)
    }

    suspend fun removeKey(
        keyAlias: String
    ) {
        keyStoreUseCase.deleteKey(keyAlias)
        repository.removeMigrationSate(keyAlias)
    }

    suspend fun isEligible(
        keyAlias: String
    ): Boolean {
        val isMigrated = repository.isMigratedToV2(keyAlias)
        val version = repository.getBiometricVersion()
        trackerHelper.trackMessage(
            message = "[Biometric] isEligible | version -> $version | isMigrated -> $isMigrated"
        )

        // Version 1 with a migrated key is a mismatch and is only logged; such a key is treated as
        // not eligible.
        if (version == 1 && isMigrated) {
            analyticsHelper.logDebugEvent(AnalyticsEvent.ConfigMismatch)
        }

        // Eligible when the version is 1 and the key is not migrated, or when the version is 2
        // regardless of migration state. Any other version is never eligible.
        return (version == 1 && !isMigrated) ||
            version == 2
    }

    suspend fun mapVerify(
        verifyEnrollment: Effect,
        version: Int
    ): Effect? {
        if (verifyEnrollment is SendError) {
            analyticsHelper.logDebugEvent(
                event = BiometricMigrationVerifyDebugEvent(
                    isEligible = false,
                    description = verifyEnrollment.error?.message.orEmpty(),
                    version = version
                )
            )
        }

        // Only SendData can start a migration; every other effect, including SendError, is passed
        // through unchanged.
        if (verifyEnrollment !is SendData) return verifyEnrollment
        return when (version) {
            1 -> {
                val migrateVersion = repository.getBiometricVersion()

                trackerHelper.trackMessage(
                    message = "[Biometric] verify | version -> $migrateVersion"
                )

                // A version 1 verification success turns into MigrateEnrollment only when the
                // repository now reports version 2; a null data payload yields null instead of an
                // enrollment.
                if (migrateVersion == 2) {
                    if (verifyEnrollment.data == null) null
                    else {
                        analyticsHelper.logDebugEvent(
                            BiometricMigrationVerifyDebugEvent(
                                isEligible = true,
                                description = "",
                                version = version
                            )
                        )
                        MigrateEnrollment(
                            enrollmentId = verifyEnrollment.dataId,
                            key = verifyEnrollment.data
                        )
                    }
                } else verifyEnrollment
            }

            else -> verifyEnrollment
        }
    }

    fun <T> Flow<T>.mapMigrationEnrollment(
        verifyState: MigrateEnrollment
    ): Flow<Effect?> = map { mapMigrationEnrollment(it, verifyState) }

    private suspend inline fun <T> mapMigrationEnrollment(
        result: T,
        verifyState: MigrateEnrollment
    ): Effect? {
        return when (result) {
            is VerifyV2Error -> {
                val message = when (result) {
                    is VerifyV2Error.UnknownChallengedFailed -> {
                        // Only an EnrollmentKeyMismatch nested inside the error is rewrapped with
                        // the migration error code; any other nested error is returned as it is.
                        if (result.error.error is VerifyV2Error.EnrollmentKeyMismatch) {
                            val encryptedErrorMessage =
                                (result.error.error as VerifyV2Error.EnrollmentKeyMismatch).message
                            val newError = ErrorData(
                                message = encryptedErrorMessage,
                                errorCode = AnalyticsConstant.MIGRATION_ERROR_CODE
                            )
                            // Tape001 overrides the migration error code after the new error has
                            // been built.
                            if (result.error is VerifyV2Error.Tape001) {
                                newError.errorCode = AnalyticsConstant.TAPE_001
                            }
                            newError
                        } else {
                            result.error
                        }
                    }

                    else -> null
                }

                // Any VerifyV2Error other than UnknownChallengedFailed gives a SendError with a
                // null message.
                SendError(verifyState.enrollmentId, message)
            }

            is VerifyV2Data -> {
                // The enrollment id and key come from the pending MigrateEnrollment, not from the
                // verify response.
                EnrollmentAndDisclaimerResult(
                    enrollmentId = verifyState.enrollmentId,
                    encryptedKey = verifyState.key,
                    responseData = result
                )
            }

            else -> null
        }
    }

    // Version 2 signs the challenge; other versions decrypt it with the RSA private key.
    fun decryptChallenge(
        version: Int,
        challengeKey: String,
        keyAlias: String
    ): String = when (version) {
        2 -> keyStoreUseCase.signData(keyAlias, challengeKey)
        else -> {
            try {
                // OAEP with SHA-1 has to match the padding the challenge was encrypted with, or
                // doFinal fails.
                val cipher: Cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1andMGF1Padding")
                val privateKeySpec = keyStoreUseCase.buildEncryptionSpec(keyAlias)
                val privateKey =
                    keyStoreUseCase.getOrCreateKeyPair(keyAlias, privateKeySpec, false)?.private
                cipher.init(
                    Cipher.DECRYPT_MODE,
                    privateKey
                )
                val decryptedChallenge =
                    cipher.doFinal(
                        Base64.decode(challengeKey, Base64.DEFAULT)
                    )
                decryptedChallenge.toString(Charsets.UTF_8)
            } catch (e: Exception) {
                // Any failure here, including a bad Base64 challenge, is handed to
                // handleDecryptError, whose result becomes the returned string.
                keyStoreUseCase.handleDecryptError(e)
            }
        }
    }
}
