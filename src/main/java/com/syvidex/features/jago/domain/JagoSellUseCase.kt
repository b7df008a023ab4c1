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

/**
 * Holds state between calls: pocketRequest stores the piid and payload that savePIID later reuses,
 * so one instance should serve one sell flow at a time.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class JagoSellUseCase(
    private val jagoUseCase: JagoUseCase,
    private val resourceHelper: ResourceHelper,
) {

    internal var mutationJournalServiceId: String? = null
    private var payload: JSONObject? = null

    suspend fun pocketRequest(piid: String, payload: JSONObject) = combine(
        jagoUseCase.generateDeviceInfo(),
        jagoUseCase.getSignedDeviceId(piid)
    ) { deviceInfo, signedDeviceId ->
        this@JagoSellUseCase.mutationJournalServiceId = piid
        this@JagoSellUseCase.payload = payload
        // apply mutates the caller's JSONObject in place, and the same object is kept in the
        // payload field.
        payload.apply {
            put("device_info", deviceInfo)
            put("signed_device_id", signedDeviceId)
            put("timestamp", jagoUseCase.getNtpTimeSeconds())
        }
    }.flatMapConcat { data ->
        jagoUseCase.handleResponse(jagoUseCase.repository.jagoPocketRequest(data), { model: JagoPocketModelView? ->
            model?.webViewUrl?.takeIf { it.isNotEmpty() }?.let {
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
     * Reuses the payload kept by pocketRequest when present; otherwise sends a fresh JSONObject
     * carrying only the device fields and token.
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
        // Cleared so a later savePIID does not resend this payload; piid is kept for the response
        // and error below.
        payload = null
        payloadJagoSell
    }.flatMapConcat { data ->
        jagoUseCase.handleResponse(jagoUseCase.repository.jagoSavePIID(data), { response: JsonObject? ->
            response?.addProperty("isProcessFinished", true)
            // Pairs the response with the piid stored by the last pocketRequest or sell, not the
            // piid argument of this call.
            SendResponse(Pair(this@JagoSellUseCase.mutationJournalServiceId.orEmpty(), response))
        }, { error -> jagoUseCase.buildApiError(this@JagoSellUseCase.mutationJournalServiceId.orEmpty(), error, data) })
    }

    suspend fun sell(piid: String, payload: JSONObject) = combine(
        jagoUseCase.generateDeviceInfo(),
        jagoUseCase.getSignedDeviceId(piid)
    ) { deviceInfo, signedDeviceId ->
        this@JagoSellUseCase.mutationJournalServiceId = piid
        // Always sent as false from this flow.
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

}
