package com.syvidex.features.biometric.domain

import authtype.BiometricAuthType
import com.syvidex.core.utils.extensions.StringExt
import kotlinx.coroutines.flow.FlowCollector
import app.network.Resource
import result.Event

/**
 * Maps enrollment responses to biometric events; a status of -1 also removes the stored key.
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
            -1 -> {
                // Status -1 drops the stored key for userId, then reports the error message or a
                // default one.
                enrollUseCase.biometricMigrationUseCase.removeKey(userId)
                Event(
                    BiometricAuthType.BIOMETRIC_EVENT.value,
                    mapOf("error" to with(StringExt) { response.error?.message.orDefaultErrorMessage() }),
                )
            }
            // Status 1 reports an empty error; every other status is forwarded as null.
            1 -> {
                Event(BiometricAuthType.BIOMETRIC_EVENT.value, mapOf("error" to ""))
            }
            else -> null
        }
        upstream.emit(newValue)
    }

}
