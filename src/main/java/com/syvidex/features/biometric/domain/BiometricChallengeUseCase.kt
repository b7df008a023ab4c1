/*
 * Turns the outcome of a biometric prompt into a flow of effects. A failed prompt logs an
 * analytics event against the base URL plus "pin-challenge" and emits one BiometricFailure. A
 * successful prompt requests a challenge, answers it with the key under keyAlias and sends the
 * answer to be verified. The key version is read once and passed to both server calls. Errors at
 * either step become SendError and a verified response becomes SendData.
 */
package com.syvidex.features.biometric.domain

import app.effect.BiometricFailure
import app.effect.Effect
import app.effect.SendData
import app.effect.SendError
import app.network.Resource
import baseurl.BaseUrlRepository
import biometric.BiometricChallengeErrorActionEvent
import biometric.model.BiometricChallengeKey
import biometric.model.BiometricChallengeRequest
import biometric.model.BiometricVerifyRequest
import com.syvidex.features.biometric.model.BiometricAuthError
import com.syvidex.features.biometric.model.BiometricAuthResult
import com.syvidex.features.biometric.model.BiometricAuthSuccess
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import repository.BiometricRepository
import state.CheckState

class BiometricChallengeUseCase(
    private val analyticsHelper: AnalyticsHelper,
    private val baseUrlRepository: BaseUrlRepository,
    internal val biometricMigrationUseCase: BiometricMigrationUseCase,
    private val biometricRepository: BiometricRepository,
) {
    /**
     * Each branch returns a flow; only the error branch has a side effect, which runs when this
     * method is called, before anything is collected.
     */
    suspend fun onBiometricAuthResult(keyAlias: String, deviceToken: String?, result: BiometricAuthResult): Flow<Effect?> =
        when (result) {
            is BiometricAuthSuccess -> challengeAndVerify(keyAlias, deviceToken)
            is BiometricAuthError -> {
                analyticsHelper.logActionEvent(BiometricChallengeErrorActionEvent(url = "${baseUrlRepository.onGetBaseUrl()}pin-challenge"))
                flowOf(BiometricFailure(result.cause))
            }
        }

    /**
     * Requests a challenge for the device, signs (v2) or decrypts (v1) it with the key under
     * keyAlias and has the server verify it; the version for both calls is the key's.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun challengeAndVerify(
        keyAlias: String,
        deviceToken: String?,
    ): Flow<Effect?> {
        // Read once per call so that the challenge request, the decryption and the verify call all
        // use the same version.
        val keyVersion = biometricMigrationUseCase.getChallengeVerifyVersion(keyAlias)
        val response = biometricRepository.getChallengeKey(
            BiometricChallengeRequest(deviceToken),
            keyVersion,
        )
        // Because handleResponse uses transformLatest, a new challenge response cancels the
        // verification still running for the previous one.
        return handleResponse(response) { challenge ->
            val answer = biometricMigrationUseCase.decryptChallenge(keyVersion, challenge.challengeKey, keyAlias)
            // The verify flow is wrapped with this use case and keyVersion, and the result is cast
            // unchecked to Flow<Effect?>, hence the suppression above.
            RetryFlow(
                biometricRepository.verifyDecryptedData(
                    BiometricVerifyRequest(challenge = challenge.challengeKey, deviceToken = deviceToken, key = answer),
                    keyVersion,
                ).map { it.toEffect() },
                this,
                keyVersion,
            ) as Flow<Effect?>
        }
    }

    // Errors become SendError and a received challenge goes to onSuccess; the loading value emits nothing
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun handleResponse(
        response: Flow<Resource<BiometricChallengeKey>>,
        onSuccess: suspend (BiometricChallengeKey) -> Flow<Effect?>,
    ): Flow<Effect?> = response.transformLatest {
        when (it.status) {
            Resource.Status.ERROR -> emit(SendError(it.error))
            // emitAll forwards every effect from the verification flow, so this branch runs until
            // that flow completes or a newer response cancels it.
            Resource.Status.SUCCESS -> it.data?.let { challenge -> emitAll(onSuccess(challenge)) }
        }
    }

    /**
     * A success with data becomes SendData keyed by the name of a new CheckState; a success
     * without data becomes null, which is emitted downstream as a null effect.
     */
    private fun Resource<*>.toEffect(): Effect? = when (status) {
        Resource.Status.ERROR -> SendError(error)
        Resource.Status.SUCCESS -> data?.let { SendData(CheckState().name, it) }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
