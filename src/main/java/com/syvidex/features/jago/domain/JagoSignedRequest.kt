package com.syvidex.features.jago.domain

import app.network.Resource
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import com.syvidex.datastore.network.model.ErrorResponse
import jago.model.JagoAction
import jago.model.JagoErrorModelView
import jago.model.SendError
import jago.model.SendResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import org.json.JSONObject

// The partner bank's header-signed and encrypted requests (the use cases' second forms).

/** Headers of a header-signed request: the device id and its signature. */
const val NETWORK_ID = "X-Device-Id"
const val NETWORK_SIGN = "X-Device-Sign"

/** An order as the header-signed API answers it. */
data class JagoOrder(
    @SerializedName("invoice_id") val orderId: String? = null,
    @SerializedName("payment_detail") val partnerData: JsonObject? = null,
) {
    /** What [handleOrderResource] hands on: the answered order. */
    class Reply(val body: JagoOrder)
}

/** The signed device id of [getSignedDeviceId] as the header-signed requests send it. */
class SignedDeviceId(val identifier: String?, val sign: String?)

internal fun JagoUseCase.getSignedDeviceId(journey: String?): Flow<SignedDeviceId> =
    getSignedDeviceId(journey.orEmpty()).map { SignedDeviceId(deviceIdUseCase.getDeviceId(), it) }

/** The device info ([JagoUseCase.generateDeviceInfo], a JSON string) as an object of the request. */
internal fun String.writeJson() = JSONObject(this)

internal fun JSONObject.toJsonElement(): JsonElement = JsonParser.parseString(toString())

/**
 * The page's action for a header-signed order: nothing while the call runs (networkHandling's first,
 * empty success), [onOrder] for the answered order, the page's error otherwise.
 */
internal fun JagoUseCase.handleOrderResource(
    journey: String?,
    resource: Resource<JagoOrder>,
    onOrder: (JagoOrder.Reply, String) -> JagoAction,
): Flow<JagoAction> = flow {
    when {
        resource.status == Resource.Status.ERROR -> emit(SendError(buildApiError(journey.orEmpty(), resource.error, JSONObject())))
        resource.data != null -> emit(onOrder(JagoOrder.Reply(resource.data), journey.orEmpty()))
    }
}

/** An encrypted request: its data, signed with the device's signed id. */
class JagoEncryption(val encryptedData: JSONObject)

internal fun JagoUseCase.signPayloadAlpha(action: String, deviceInfo: String, signedDeviceId: String, encrypt: () -> String) =
    JagoEncryption(JSONObject().put("data", encrypt()).put("device_info", deviceInfo).put("signature", signedDeviceId).put("transactionId", action))

/** Seals [payload] for the partner with its public key, which comes from its hidden native keys: none here, so it refuses. */
@Suppress("UNUSED_PARAMETER")
internal fun JagoUseCase.alphaEncrypt(action: String, payload: Any?): String =
    throw IllegalStateException("the partner's encryption key is not available")

internal fun JagoUseCase.parseError(action: String, throwable: Throwable): JagoErrorModelView =
    buildApiError(action, ErrorResponse(message = throwable.message), JSONObject())

/** The page's request as the partner takes it: without the app's own envelope ("data"). */
object JagoRequestReducer {
    fun reduceFlowAction(action: String, payload: JSONObject): JSONObject = JSONObject(payload.toString()).apply { remove("data") }
}

/** The page's answer to an encrypted request. */
object JagoRespReducer {
    fun reduceResAction(action: String, encryption: JagoEncryption): JagoAction =
        SendResponse(action to encryption.encryptedData.toJsonElement().asJsonObject)

    fun initResAction(transactionId: String, error: JagoErrorModelView): JagoAction = SendError(error)
}
