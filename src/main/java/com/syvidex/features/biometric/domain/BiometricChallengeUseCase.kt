package com.syvidex.features.biometric.domain

import baseurl.BaseUrlRepository
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.session.domain.SessionUseCase
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import repository.BiometricRepository
import biometric.model.BiometricChallengeRequest
import sso.GoogleSsoUseCase

class BiometricChallengeUseCase(
    private val analyticsHelper: AnalyticsHelper,
    private val baseUrlRepository: BaseUrlRepository,
    private val biometricMigrationUseCase: BiometricMigrationUseCase,
    private val biometricRepository: BiometricRepository,
    private val jalteZaUseCase: GoogleSsoUseCase,
    private val sessionUseCase: SessionUseCase,
) {
    /**
     * Requests a challenge for playerId, signs it with privateKey and verifies the signature; the
     * version for both calls is derived from encryptedApiKey.
     */
    suspend fun challengeAndVerify(
        playerId: String,
        privateKey: String,
        encryptedToken: String,
        encryptedApiKey: String,
    ): Flow<Any?> {
        // The version is resolved before the request so the challenge endpoint and the later
        // signing agree on one key scheme.
        val keyVersion = biometricMigrationUseCase.getChallengeVerifyVersion(encryptedApiKey)
        val response = biometricRepository.getChallengeKey(
            BiometricChallengeRequest(playerId),
            keyVersion,
        )
        return handleResponse(response, playerId) { challenge ->
            val signature = biometricMigrationUseCase.getSignedChallenge(
                username = challenge.username,
                privateKey = privateKey,
                challenge = challenge.challenge
            )
            biometricRepository.verifyBiometricChallenge(
                BiometricVerifyChallengeRequest(
                    b64ExpiredSignature = challenge.b64ExpiredSignature,
                    b64User = challenge.b64User,
                    b64Signature = signature,
                    username = challenge.username,
                )
            ).onEach {
                // Waits for the user data flow to finish before each verify result is passed on,
                // so collectors see the result only after that fetch completes.
                jalteZaUseCase.onGetUserData().last()
            }
        }
    }

    // Removes the stored key on disenroll and hands successful challenges to onSuccess
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun handleResponse(
        response: Flow<Any?>,
        playerId: String,
        onSuccess: suspend (Success) -> Flow<Any?>,
    ): Flow<Any?> = response.transformLatest {
        // transformLatest cancels the work of an earlier response when a newer one arrives; values
        // that are neither Disenroll nor Success emit nothing.
        when (it) {
            is Disenroll -> {
                // The key is removed before the Disenroll is emitted, so collectors never observe
                // it while the key still exists.
                biometricMigrationUseCase.removeKey(playerId)
                emit(it)
            }
            is Success -> emitAll(onSuccess(it))
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
