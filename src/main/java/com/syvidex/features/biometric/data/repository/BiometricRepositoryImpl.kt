/*
 * Sends biometric enrollment, challenge-key requests and decrypted-data verification to the remote
 * data source, each wrapped in networkHandling with a lambda that maps the response. It also saves
 * a challenge key into the local data source's shared preferences. Enrollment is the only call
 * that uses both sources: it reads the local secure key and then sends it with the request.
 */
package com.syvidex.features.biometric.data.repository

import repository.BiometricRepository
import biometric.model.BiometricChallengeRequest
import biometric.model.BiometricEnrollRequest
import biometric.model.BiometricVerifyRequest
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.datastore.network.utils.extensions.networkHandling
import com.syvidex.features.biometric.data.local.datasource.BiometricLocalDataSource
import com.syvidex.features.biometric.data.remote.datasource.BiometricRemoteDataSource
import biometric.model.BiometricChallengeKey
import biometric.preferences.BiometricPreferencesKeyB

class BiometricRepositoryImpl(
    private val biometricLocalDataSource: BiometricLocalDataSource,
    private val biometricRemoteDataSource: BiometricRemoteDataSource,
) : BiometricRepository {
    /**
     * The secure key is read inside the networkHandling block, right before each enroll request.
     * The mapping lambda returns the response message, or an empty string when the message is
     * null.
     */
    override suspend fun enrollBiometric(model: BiometricEnrollRequest) = networkHandling({
        val secureKey = biometricLocalDataSource.getSecureKey()
        biometricRemoteDataSource.enrollBiometric(secureKey, model)
    }) { it.message ?: "" }

    /**
     * When the response data is null, or its challengeKey() is null, the result is a
     * BiometricChallengeKey that holds an empty string.
     */
    override suspend fun getChallengeKey(
        model: BiometricChallengeRequest,
        encryptionVer: Int,
    ) = networkHandling({
        biometricRemoteDataSource.getChallengeKey(model, encryptionVer)
    }) { BiometricChallengeKey(it.data?.challengeKey() ?: "") }

    /**
     * Writes the key under BiometricPreferencesKeyB in the shared preferences owned by the local
     * data source, so a new call overwrites the earlier value for that key.
     */
    override suspend fun storeChallengeKey(key: String) {
        SharedPreferencesStore.saveValueForKey(
            biometricLocalDataSource.sharedPreferences,
            BiometricPreferencesKeyB,
            key,
            true,
        )
    }

    /**
     * The mapping lambda passes the response data through unchanged, so it can be null.
     */
    override suspend fun verifyDecryptedData(
        req: BiometricVerifyRequest,
        encryptionVer: Int,
    ) = networkHandling({
        biometricRemoteDataSource.verifyDecryptedData(req, encryptionVer)
    }) { it.data }

}
