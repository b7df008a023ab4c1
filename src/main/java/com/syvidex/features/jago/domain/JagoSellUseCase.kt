/*
 * Builds the request flows for the Jago sell and pocket steps. The methods join the device info
 * flow with a signed device id, then fill in or encrypt the caller's payload, and turn the outcome
 * into a JagoAction or a response model. The plain methods send the filled JSONObject through the
 * repository and map success and failure via handleResponse. The encrypted ones sign and encrypt a
 * reduced payload with signPayloadAlpha and map the result with JagoRespReducer. State carries
 * between calls: pocketRequest keeps the piid and payload that savePIID later reuses and clears,
 * and sellEncrypted keeps the transaction id that savePIIDEncrypted sends.
 */
package com.syvidex.features.jago.domain

import com.syvidex.shared.resource.ResourceHelper
import jago.model.NavigateToPartner
import jago.model.SendResponse
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapConcat
import org.json.JSONObject
import com.google.gson.JsonObject
import jago.model.JagoPocketModelView
import kotlinx.coroutines.ExperimentalCoroutinesApi
import com.syvidex.datastore.network.model.ErrorResponse
import jago.model.JagoAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.zip
import com.syvidex.features.jago.R

@OptIn(ExperimentalCoroutinesApi::class)
class JagoSellUseCase(
    private val jagoUseCase: JagoUseCase,
    private val resourceHelper: ResourceHelper,
) {

    /**
     * Piid of the last pocketRequest or sell. savePIID tags its response and errors with it, and
     * falls back to an empty string when neither has run.
     */
    internal var mutationJournalServiceId: String? = null
    /**
     * Holds the same object that pocketRequest filled, so savePIID sends those fields plus its
     * own. It is reset to null once savePIID has used it.
     */
    private var payload: JSONObject? = null

    /**
     * combine emits once both flows have a value and again whenever either emits, so the payload
     * may be refilled and sent more than once. flatMapConcat sends the requests one after another.
     */
    suspend fun pocketRequest(piid: String, payload: JSONObject) = combine(
        jagoUseCase.generateDeviceInfo(),
        jagoUseCase.getSignedDeviceId(piid)
    ) { deviceInfo, signedDeviceId ->
        this@JagoSellUseCase.mutationJournalServiceId = piid
        this@JagoSellUseCase.payload = payload
        // apply changes the caller's JSONObject in place and returns it, so the caller also sees
        // the added device fields.
        payload.apply {
            put("device_info", deviceInfo)
            put("signed_device_id", signedDeviceId)
            put("timestamp", jagoUseCase.getNtpTimeSeconds())
        }
    }.flatMapConcat { data ->
        jagoUseCase.handleResponse(jagoUseCase.repository.jagoPocketRequest(data), { model: JagoPocketModelView? ->
            model?.webViewUrl?.takeIf { it.isNotEmpty() }?.let {
                // A null model or an empty webViewUrl gives null instead of a navigation action.
                NavigateToPartner(
                    url = it,
                    journey = "JAGO_INSTANT_REDEMPTION:JAGO:SELL"
                )
            }
        }, { error ->
            jagoUseCase.buildApiError(piid, error, data)
        })
    }

    /**
     * The device id is signed with the token piid, but the reply is tagged with
     * mutationJournalServiceId from an earlier pocketRequest or sell.
     */
    suspend fun savePIID(piid: String) = combine(
        jagoUseCase.generateDeviceInfo(),
        jagoUseCase.getSignedDeviceId(piid)
    ) { deviceInfo, signedDeviceId ->
        // Completes the payload kept by pocketRequest (or a new one), then releases it
        val payloadJagoSell = (payload ?: JSONObject()).apply {
            put("device_info", deviceInfo)
            put("signed_device_id", signedDeviceId)
            put("timestamp", jagoUseCase.getNtpTimeSeconds())
        }.put("token", piid)
        // Cleared so that a later savePIID, or a second combine emission, starts from a new empty
        // object.
        payload = null
        payloadJagoSell
    }.flatMapConcat { data ->
        jagoUseCase.handleResponse(jagoUseCase.repository.jagoSavePIID(data), { response: JsonObject? ->
            response?.addProperty("isProcessFinished", true)
            // The flag is added only to a non-null response; a null response is still wrapped and
            // sent.
            SendResponse(Pair(this@JagoSellUseCase.mutationJournalServiceId.orEmpty(), response))
        }, { error -> jagoUseCase.buildApiError(this@JagoSellUseCase.mutationJournalServiceId.orEmpty(), error, data) })
    }

    suspend fun sell(piid: String, payload: JSONObject) = combine(
        jagoUseCase.generateDeviceInfo(),
        jagoUseCase.getSignedDeviceId(piid)
    ) { deviceInfo, signedDeviceId ->
        this@JagoSellUseCase.mutationJournalServiceId = piid
        // Fixed at false, so every plain sell request carries isRobo set to false.
        val isRobo = false

        payload.apply {
            put("device_info", deviceInfo)
            put("signed_device_id", signedDeviceId)
            put("timestamp", jagoUseCase.getNtpTimeSeconds())
            put("isRobo", isRobo)
        }
    }.flatMapConcat { data ->
        jagoUseCase.handleResponse(jagoUseCase.repository.sell(data), { response: JsonObject? ->
            SendResponse(Pair(piid, response))
        }, { error -> jagoUseCase.buildApiError(piid, error, data) })
    }

    suspend fun pocketRequestEncrypted(action: String, payload: JSONObject): Flow<JagoAction?> {
        // zip pairs the n-th device info with the n-th signed id and stops when the shorter flow
        // ends, unlike combine in the plain methods. Any exception upstream becomes an
        // AnemozActionError.
        return jagoUseCase.generateDeviceInfo().zip(
            jagoUseCase.getSignedDeviceId(action)
        ) { deviceInfo, privateKey ->
            val currentAction = action
            val currentPayload = payload

            val encryption = jagoUseCase.signPayloadAlpha(
                currentAction, deviceInfo, privateKey
            ) {
                val reducedPayload = JagoRequestReducer.reduceFlowAction(
                    currentAction,
                    currentPayload
                )
                jagoUseCase.alphaEncrypt(currentAction, reducedPayload)
            }

            // optString gives an empty string when the payload has no piid, and that value is
            // still encrypted and sent.
            val encryptedPiid = jagoUseCase.alphaEncrypt(action, currentPayload.optString("piid"))
            // A Gson JsonObject is nested in the org.json payload, so the encrypted body sits
            // under data.data next to type, cmd and the encrypted piid.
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
     * Payload of the last sellEncrypted run, kept after the signature fields were copied into it.
     */
    private var sellPayload: JSONObject? = null
    /**
     * Empty until a sellEncrypted run reaches the copy step; each run replaces it.
     */
    private var transactionId: String = ""

    suspend fun sellEncrypted(action: String, payload: JSONObject): Flow<JagoAction?> {
        // Only the types robo and single go on. Any other value, including a missing type, returns
        // a one-item BuildResponse error flow without calling the device or signing functions.
        val fundType = payload.optString("type")
        val isRobo = fundType == "robo"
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

            // The payload is reduced before signing, unlike in pocketRequestEncrypted, so the
            // block only encrypts the finished result.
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
                // A robo sell also copies piid from the encrypted data, while a single sell copies
                // only signature and transactionId.
                if (currentFundType) {
                    payload.put("piid", get("piid"))
                    payload.put("signature", get("signature"))
                    payload.put("transactionId", get("transactionId"))
                } else {
                    payload.put("signature", get("signature"))
                    payload.put("transactionId", get("transactionId"))
                }
                // Kept for savePIIDEncrypted, which uses it both for the signed device id and in
                // the encrypted body.
                transactionId = optString("transactionId")
                sellPayload = payload
            }
            // Added after the copied fields, so the payload carries both the flat fields and the
            // whole encrypted data.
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

    suspend fun savePIIDEncrypted(piid: String): Flow<JagoAction?> {
        // getSignedDeviceId receives transactionId as it is when the method is called; before any
        // sellEncrypted this is the empty string.
        return jagoUseCase.generateDeviceInfo().zip(
            jagoUseCase.getSignedDeviceId(transactionId)
        ) { deviceInfo, privateKey ->
            val currentPayload = piid

            val encrypt = jagoUseCase.signPayloadAlpha(
                piid,
                deviceInfo,
                privateKey
            ) {
                // Pairs the caller's piid with the transactionId field as read when this block
                // runs.
                val payload = mapOf(
                    "piid" to currentPayload,
                    "transactionId" to transactionId
                )
                jagoUseCase.alphaEncrypt(piid, payload)
            }
            // On failure, catch builds an initResAction keyed by transactionId, whereas success is
            // keyed by piid.
            JagoRespReducer.reduceResAction(piid, encrypt)
        }
            .catch { throwable ->
                emit(JagoRespReducer.initResAction(transactionId, jagoUseCase.parseError(transactionId, throwable)))
            }
    }
}
