/*
 * Chooses the biometric key scheme for a key alias: an RSA encryption key (version 1) or a signing
 * key (version 2). The stored version comes from repository.getBiometricVersion, and each alias
 * has its own migrated flag. getPublicKey creates the key and sets that flag, removeKey clears
 * both the key and the flag, and isEligible, getChallengeVerifyVersion and mapVerify read them.
 * decryptChallenge answers with the version that getChallengeVerifyVersion returned. mapVerify
 * turns a successful version 1 verify into a MigrateEnrollment once the stored version is 2.
 */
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
import repository.BiometricDataRepository

class BiometricMigrationUseCase(
    internal val analyticsHelper: AnalyticsHelper,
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
            // For example, version 2 with an alias that was never migrated gives 1, so
            // decryptChallenge takes the RSA decrypt path.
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
    ): String {
        // Deleting first means each call builds a fresh key pair and clears the alias's migrated
        // flag, so a version 1 key never keeps an old flag.
        removeKey(keyAlias)

        val version = repository.getBiometricVersion()

        trackerHelper.trackMessage(
            message = "[Biometric] getPublicKey | version -> $version"
        )

        // Any version other than 1, such as 0 or 3, takes the signing branch and marks the alias
        // migrated.
        val keyGenParameterSpec = when (version) {
            1 -> KeyStoreUseCase.buildEncryptionSpec(keyAlias)
            else -> {
                val spec = KeyStoreUseCase.buildSigningSpec(keyAlias)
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

        // A version 1 setting with a migrated alias means the key was made under version 2. That
        // case is logged as a mismatch and is not eligible.
        if (version == 1 && isMigrated) {
            analyticsHelper.logDebugEvent(AnalyticsEvent.ConfigMismatch)
        }

        // Cases: v1 and not migrated gives true, v1 and migrated gives false, v2 gives true
        // whatever the flag, and any other version gives false.
        return (version == 1 && !isMigrated) ||
            version == 2
    }

    suspend fun mapVerify(
        verifyEnrollment: Effect,
        version: Int
    ): Effect? {
        // The error is only logged here; the next check still returns it unchanged.
        if (verifyEnrollment is SendError) {
            analyticsHelper.logDebugEvent(
                event = BiometricMigrationVerifyDebugEvent(
                    success = false,
                    message = verifyEnrollment.error?.message.orEmpty(),
                    version = version
                )
            )
        }

        // Only SendData can become a migration; every other effect passes through as it is.
        if (verifyEnrollment !is SendData) return verifyEnrollment
        return when (version) {
            1 -> {
                // The version argument is the one the verify used. The stored version is read
                // again, so a v1 verify made after the stored version became 2 starts a migration.
                val migrateVersion = repository.getBiometricVersion()

                trackerHelper.trackMessage(
                    message = "[Biometric] verify | version -> $migrateVersion"
                )

                if (migrateVersion == 2) {
                    // With no data there is nothing to migrate, so null is returned instead of the
                    // successful verify.
                    if (verifyEnrollment.data == null) null
                    else {
                        analyticsHelper.logDebugEvent(
                            BiometricMigrationVerifyDebugEvent(
                                success = true,
                                message = "",
                                version = version
                            )
                        )
                        // Carries the verify's id and data so the later enrolment can send them
                        // on.
                        MigrateEnrollment(
                            id = verifyEnrollment.id,
                            data = verifyEnrollment.data
                        )
                    }
                } else verifyEnrollment
            }

            else -> verifyEnrollment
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
                val cipher: Cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1andMGF1Padding")
                // The private key is taken from the pair for this alias, built with the version 1
                // encryption spec.
                val privateKeySpec = KeyStoreUseCase.buildEncryptionSpec(keyAlias)
                val privateKey =
                    keyStoreUseCase.getOrCreateKeyPair(keyAlias, privateKeySpec, false)?.private
                cipher.init(
                    Cipher.DECRYPT_MODE,
                    privateKey
                )
                // The challenge arrives Base64-encoded, and the decrypted bytes are read as UTF-8
                // text.
                val decryptedChallenge =
                    cipher.doFinal(
                        Base64.decode(challengeKey, Base64.DEFAULT)
                    )
                decryptedChallenge.toString(Charsets.UTF_8)
            } catch (e: Exception) {
                // A failure in key lookup, cipher init, decoding or decryption is passed to
                // handleDecryptError, and its result is returned.
                keyStoreUseCase.handleDecryptError(e)
            }
        }
    }
}
