package com.syvidex.features.jago.domain

import jago.model.JagoAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.zip
import org.json.JSONObject

/**
 * Signs and encrypts the stamp-duty payload, turning failures into PayStampDutyErrorAction.
 */
class JagoStampDutyUseCase(
    private val jagoUseCase: JagoUseCase
) {
    private var gson: com.google.gson.i_2? = null
    private var transactionId: String = ""

    suspend fun payStampDuty(action: String, payload: JSONObject): Flow<JagoAction?> {
        return jagoUseCase.generateDeviceInfo().zip(
            jagoUseCase.getSignedDeviceId(action)
        ) { deviceInfo, privateKey ->
            val currentAction = action
            val currentPayload = payload

            val encryption = jagoUseCase.signPayloadAlpha(
                currentAction, deviceInfo, privateKey
            ) {
                // Reduction runs inside the signing block, so the signature covers the reduced
                // payload.
                val reducedPayload = JagoRequestReducer.reduceFlowAction(currentAction, currentPayload)
                jagoUseCase.alphaEncrypt(currentAction, reducedPayload)
            }
            // Overwrites any "data" already in the caller's payload.
            payload.put("data", encryption.encryptedData.toJsonElement())

            JagoRespReducer.reduceResAction(action, encryption)
        }.catch { throwable ->
            emit(
                JagoAction.PayStampDutyErrorAction(
                    jagoUseCase.parseError(action, throwable)
                )
            )
        }
    }
}
