package com.syvidex.features.biometric.data.remote.datasource

import kotlinx.coroutines.M_2
import biometric.model.BiometricChallengeRequest
import biometric.model.BiometricEnrollRequest
import biometric.model.BiometricVerifyRequest

class BiometricRemoteDataSource(
    private val biometricService: M_2
) {
    suspend fun enrollBiometric(
        sessionKey: String, request: BiometricEnrollRequest
    ) =
        biometricService.G()
            .enrollBiometric(
                sessionKey, request
            )

    /**
     * Version 2 sends only the device token; every other version, including unknown ones, sends
     * the whole request.
     */
    suspend fun getChallengeKey(request: BiometricChallengeRequest, version: Int) = when (version) {
        2 -> biometricService.G().fetchBiometricChallenge(request.deviceToken)
        else -> biometricService.G().requestChallenge(request)
    }

    /**
     * Version 2 clears challengeKey before sending; every other version clears deviceToken
     * instead.
     */
    suspend fun verifyDecryptedData(
        request: BiometricVerifyRequest,
        version: Int
    ) = when (version) {
        2 -> {
            biometricService.G().verifyChallenge(request.copy(challengeKey = null))
        }

        else -> biometricService.G().verifyBiometric(request.copy(deviceToken = null))
    }
}
