/*
 * Registers the device's biometric public key with the server after a biometric prompt. On success
 * the public key for userId is sent along with the device and installation IDs, and
 * EnrollErrorMapper turns each response into an enrollment event. On failure the stored key for
 * userId is removed, an analytics event is logged against the profile URL, and one
 * BiometricFailure is emitted.
 */
package com.syvidex.features.biometric.domain

import com.syvidex.features.biometric.model.BiometricAuthError
import com.syvidex.features.biometric.model.BiometricAuthResult
import com.syvidex.features.biometric.model.BiometricAuthSuccess
import baseurl.BaseUrlRepository
import biometric.BiometricEnrollErrorActionEvent
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.session.domain.DeviceIdUseCase
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import repository.BiometricRepository
import biometric.model.BiometricEnrollRequest
import app.effect.BiometricFailure

class BiometricEnrollUseCase(
    private val analyticsHelper: AnalyticsHelper,
    private val baseUrlRepository: BaseUrlRepository,
    val biometricMigrationUseCase: BiometricMigrationUseCase,
    private val biometricRepository: BiometricRepository,
    private val deviceIdUseCase: DeviceIdUseCase,
) {
    /**
     * The request flow is built when enroll runs, but it is only collected when the returned flow
     * is collected, each time with a new mapper.
     */
    suspend fun enroll(publicKey: String, userId: String) = run {
        val response = biometricRepository.enrollBiometric(
            BiometricEnrollRequest(
                deviceIdUseCase.getDeviceId(),
                deviceIdUseCase.getInstallationId(),
                publicKey,
            )
        )
        flow<Any?> {
            response.collect(EnrollErrorMapper(this, this@BiometricEnrollUseCase, userId))
        }
    }

    suspend fun onBiometricAuthResult(userId: String, result: BiometricAuthResult) =
        when (result) {
            is BiometricAuthSuccess -> {
                val publicKey = biometricMigrationUseCase.getPublicKey(userId)
                enroll(publicKey, userId)
            }
            is BiometricAuthError -> {
                biometricMigrationUseCase.removeKey(userId)
                analyticsHelper.logActionEvent(BiometricEnrollErrorActionEvent(url = "${baseUrlRepository.onGetBaseUrl()}$PROFILE_URL"))
                flowOf(BiometricFailure(result.cause))
            }
        }

    companion object {
        private const val PROFILE_URL = "profile"
    }
}
