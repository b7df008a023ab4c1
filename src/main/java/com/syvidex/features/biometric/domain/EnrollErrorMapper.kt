package com.syvidex.features.biometric.domain

import app.effect.SendData
import com.syvidex.features.biometric.model.BiometricAuthType
import com.syvidex.core.utils.extensions.StringExt
import kotlinx.coroutines.flow.FlowCollector
import app.network.Resource

/**
 * Maps enrollment responses to biometric events; an error also removes the stored key.
 */
class EnrollErrorMapper(
    private val upstream: FlowCollector<Any?>,
    private val enrollUseCase: BiometricEnrollUseCase,
    private val userId: String,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Every value must be a Resource; any other type throws ClassCastException here.
        val response = value as Resource<*>
        val newValue = when (response.status) {
            Resource.Status.ERROR -> {
                // An error drops the stored key for userId, then reports the error message or a
                // default one.
                enrollUseCase.biometricMigrationUseCase.removeKey(userId)
                SendData(
                    BiometricAuthType.ENROLLMENT.value,
                    mapOf("error" to with(StringExt) { response.error?.message.orDefaultErrorMessage() }),
                )
            }
            // Success reports an empty error; the data-less success that networkHandling sends
            // before the call (loading) is forwarded as null.
            Resource.Status.SUCCESS -> response.data?.let {
                SendData(BiometricAuthType.ENROLLMENT.value, mapOf("error" to ""))
            }
        }
        upstream.emit(newValue)
    }

}
