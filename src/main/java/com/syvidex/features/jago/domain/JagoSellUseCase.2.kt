package com.syvidex.features.jago.domain

import com.syvidex.datastore.network.model.ErrorResponse
import jago.model.JagoAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.zip
import org.json.JSONObject
import com.google.gson.JsonObject
import com.syvidex.shared.resource.ResourceHelper

/**
 * Wraps JagoUseCase to sign, encrypt and reduce the pocket and sell steps; sell keeps
 * transactionId and sellPayload, which savePIID later reads.
 */
class JagoSellUseCase(
    private val jagoUseCase: JagoUseCase,
    private val resourceHelper: ResourceHelper
) {
    suspend fun pocketRequest(action: String, payload: JSONObject): Flow<JagoAction?> {
        // zip pairs the first device info with the first signed device id, so each call emits at
        // most as many actions as the shorter flow.
        return jagoUseCase.generateDeviceInfo().zip(
            jagoUseCase.getSignedDeviceId(action)
        ) { deviceInfo, privateKey ->
            val currentAction = action
            val currentPayload = payload

            val encryption = jagoUseCase.signPayloadAlpha(
                currentAction, deviceInfo, privateKey
            ) {
                // Only the reduced payload is encrypted inside the signed block; the raw payload
                // is still used for piid below.
                val reducedPayload = JagoRequestReducer.reduceFlowAction(
                    currentAction,
                    currentPayload
                )
                jagoUseCase.alphaEncrypt(currentAction, reducedPayload)
            }

            // piid is encrypted on its own; if the payload has no piid, optString gives an empty
            // string and that is what gets encrypted.
            val encryptedPiid = jagoUseCase.alphaEncrypt(action, currentPayload.optString("piid"))
            // Mutates the caller's payload object in place, replacing any existing "data" entry.
            payload.put("data", JsonObject().apply {
                addProperty("type", "pocket")
                addProperty("cmd", action)
                addProperty("piid", encryptedPiid)
                add("data", encryption.encryptedData.toJsonElement())
            })

            JagoRespReducer.reduceResAction(action, encryption)
        }.catch { throwable ->
            emit(
                JagoAction.SellFlowAction.AnemozActionError(
                    jagoUseCase.parseError(action, throwable)
                )
            )
        }
    }
    /**
     * Shared across calls on this instance; a later sell overwrites what an earlier one stored.
     */
    private var sellPayload: JSONObject? = null
    private var transactionId: String = ""

    suspend fun sell(action: String, payload: JSONObject): Flow<JagoAction?> {
        val fundType = payload.optString("type")
        val isRobo = fundType == "robo"
        // Only "robo" and "single" proceed; anything else, including a missing type, returns a
        // built API error without signing.
        if (!isRobo && fundType != "single") {
            val error = ErrorResponse(message = resourceHelper.getString(R.string.error_activity_introduction_something_went_wrong))
            return flowOf(
                JagoAction.SellFlowAction.BuildResponse(
                    jagoUseCase.buildApiError(action, error, JSONObject())
                )
            )
        }

        return jagoUseCase.generateDeviceInfo().zip(
            jagoUseCase.getSignedDeviceId(action)
        ) { deviceInfo, privateKey ->
            val currentAction = action
            val currentPayload = payload
            val currentFundType = isRobo

            // Reduced before signing, unlike pocketRequest, which reduces inside the signed block.
            val encryptPayload = JagoRequestReducer.reduceFlowAction(currentAction, currentPayload)
            val encryption = jagoUseCase.signPayloadAlpha(
                currentAction, deviceInfo, privateKey
            ) {
                jagoUseCase.alphaEncrypt(
                    currentAction,
                    encryptPayload
                )
            }

            with(encryption.encryptedData) {
                // Robo sells also copy piid from the encrypted data; single sells copy only
                // signature and transactionId.
                if (currentFundType) {
                    payload.put("piid", get("piid"))
                    payload.put("signature", get("signature"))
                    payload.put("transactionId", get("transactionId"))
                } else {
                    payload.put("signature", get("signature"))
                    payload.put("transactionId", get("transactionId"))
                }
                // Stored before "data" is added to payload, so savePIID signs with this sell's
                // transactionId.
                transactionId = optString("transactionId")
                sellPayload = payload
            }
            payload.put(
                "data",
                encryption.encryptedData.toJsonElement()
            )

            JagoRespReducer.reduceResAction(currentAction, encryption)
        }
            .catch { throwable ->
                emit(
                    JagoAction.SellFlowAction.AnemozActionError(
                        jagoUseCase.parseError(action, throwable)
                    )
                )
            }
    }

    suspend fun savePIID(piid: String): Flow<JagoAction?> {
        return jagoUseCase.generateDeviceInfo().zip(
            jagoUseCase.getSignedDeviceId(transactionId)
        ) { deviceInfo, privateKey ->
            val currentPayload = piid

            val encrypt = jagoUseCase.signPayloadAlpha(
                piid,
                deviceInfo,
                privateKey
            ) {
                val payload = mapOf(
                    "piid" to currentPayload,
                    "transactionId" to transactionId
                )
                jagoUseCase.alphaEncrypt(piid, payload)
            }
            JagoRespReducer.reduceResAction(piid, encrypt)
        }
            .catch { throwable ->
                JagoRespReducer.initResAction(transactionId, jagoUseCase.parseError(transactionId, throwable))
            }
    }
}
