/*
 * Wraps BiometricApi and awaits the deferred service on every call. The version number picks which
 * endpoint pair is used for challenge and verification.
 */
package com.syvidex.features.biometric.data.remote.datasource

import biometric.api.BiometricApi
import kotlinx.coroutines.Deferred
import biometric.model.BiometricChallengeRequest
import biometric.model.BiometricEnrollRequest
import biometric.model.BiometricVerifyRequest

class BiometricRemoteDataSource(
    private val biometricService: Deferred<BiometricApi>
) {
    suspend fun enrollBiometric(
        sessionKey: String, request: BiometricEnrollRequest
    ) =
        biometricService.await()
            .enrollBiometric(
                sessionKey, request
            )

    /**
     * Version 2 sends only the device token. Any other value, such as 1 or 3, sends the whole
     * request to requestChallenge.
     */
    suspend fun getChallengeKey(request: BiometricChallengeRequest, version: Int) = when (version) {
        2 -> biometricService.await().fetchBiometricChallenge(request.deviceToken)
        else -> biometricService.await().requestChallenge(request)
    }

    /**
     * Each branch sends a copy with one field nulled, leaving the caller's request unchanged.
     * Version 2 drops challenge, and other versions drop deviceToken.
     */
    suspend fun verifyDecryptedData(
        request: BiometricVerifyRequest,
        version: Int
    ) = when (version) {
        2 -> {
            biometricService.await().verifyChallenge(request.copy(challenge = null))
        }

        else -> biometricService.await().verifyBiometric(request.copy(deviceToken = null))
    }
}
