/*
 * Builds two stamp-duty payment flows from device info and a signed device id supplied by
 * JagoUseCase. payStampDuty writes those values and an NTP timestamp into the caller's body, then
 * switches to the repository call and maps the response to a partner-navigation action or an API
 * error. payStampDutyEncrypted signs and encrypts a reduced payload instead, and turns any
 * upstream exception into an error action.
 */
package com.syvidex.features.jago.domain

import com.google.gson.JsonObject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import jago.model.JagoAction
import jago.model.NavigateToPartner
import org.json.JSONObject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.zip

@Suppress("CanBeParameter", "MemberVisibilityCanBePrivate", "unused")
class JagoStampDutyUseCase(
    private val jagoUseCase: JagoUseCase
) {
    /**
     * Assigned only once combine first emits, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var transactionId: String
    /**
     * Holds the latest response from payStampDuty's success handler and stays null until one
     * arrives.
     */
    internal var gson: JsonObject? = null

    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun payStampDuty(
        transactionId: String,
        body: JSONObject
    ): Flow<JagoAction> {
        val jago = jagoUseCase
        val deviceInfoFlow = jago.generateDeviceInfo()
        val signedDeviceIdFlow = jago.getSignedDeviceId(transactionId)

        // Fill the request body with the device data once both values are available
        return combine(deviceInfoFlow, signedDeviceIdFlow) { deviceInfo: String, signedDeviceId: String ->
            this.transactionId = transactionId
            // The caller's JSONObject is changed in place, and each later emission overwrites
            // these same keys.
            body.put("device_info", deviceInfo)
            body.put("signed_device_id", signedDeviceId)
            body.put("timestamp", jago.getNtpTimeSeconds())
            body
        }.flatMapLatest { requestBody ->
            jago.handleResponse(
                jago.repository.payStampDuty(requestBody),
                { result: JsonObject? ->
                    gson = result
                    val paymentDetail = result?.get("payment_detail")?.asJsonObject
                    // A missing payment_detail or webview_url gives an empty URL rather than an
                    // error.
                    val webviewUrl = paymentDetail?.get("webview_url")?.asString.orEmpty()

                    NavigateToPartner(
                        url = webviewUrl,
                        journey = "JAGO_PAY_STAMP_DUTY:JAGO:STAMP_DUTY"
                    )
                },
                { errorResponse ->
                    jago.buildApiError(transactionId, errorResponse, requestBody)
                }
            )
        }
    }

    suspend fun payStampDutyEncrypted(action: String, payload: JSONObject): Flow<JagoAction?> {
        // zip pairs values one to one and ends when either source completes, whereas combine above
        // re-emits whenever either source changes.
        return jagoUseCase.generateDeviceInfo().zip(
            jagoUseCase.getSignedDeviceId(action)
        ) { deviceInfo, privateKey ->
            val currentAction = action
            val currentPayload = payload

            val encryption = jagoUseCase.signPayloadAlpha(
                currentAction, deviceInfo, privateKey
            ) {
                val reducedPayload = JagoRequestReducer.reduceFlowAction(currentAction, currentPayload)
                jagoUseCase.alphaEncrypt(currentAction, reducedPayload)
            }
            // Only the reduced payload is encrypted, but the ciphertext is stored in the full
            // caller-owned payload.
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
