package com.syvidex.features.jago.domain

import jago.model.JagoAction
import jago.model.NavigateToPartner
import jago.model.SendResponse
import com.syvidex.core.utils.extensions.StringExt
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.zip
import org.json.JSONObject

/**
 * Same device-info and signed-id steps as the buy flows, but the recurring id goes where they pass
 * the partner id.
 */
class JagoRecurringUseCase(
    private val jagoUseCase: JagoUseCase
) {

    /**
     * Never assigned here, so each recurring request passes an empty id.
     */
    private var recurringId: String = ""
    private var lastResponse: JsonObject? = null

    suspend fun createRecurring(
        journey: String?,
        jsonObject: JSONObject,
        onResult: () -> Unit
    ) = jagoUseCase.generateDeviceInfo()
        .zip(jagoUseCase.getSignedDeviceId(journey)) { deviceInfo, signedDeviceId ->
            jsonObject.put("deviceInfo", deviceInfo.writeJson())
            jsonObject to mapOf(
                NETWORK_ID to signedDeviceId.identifier.orEmpty(),
                NETWORK_SIGN to signedDeviceId.sign.orEmpty()
            )
        }.flatMapConcat { (requestBody, headers) ->
            jagoUseCase.repository.createRecurring(requestBody, recurringId, headers).flatMapConcat { resource ->
                jagoUseCase.handleOrderResource(journey, resource) { sendResponse, journeyId ->
                    onResult()
                    // journeyId is passed as both status and request, so either action carries the
                    // journey id.
                    resolveWebviewResult(sendResponse.body.partnerData, journeyId, journeyId)
                }
            }
        }

    suspend fun reactivateRecurring(
        journey: String?,
        jsonObject: JSONObject
    ) = jagoUseCase.generateDeviceInfo()
        .zip(jagoUseCase.getSignedDeviceId(journey)) { deviceInfo, signedDeviceId ->
            jsonObject.put("deviceInfo", deviceInfo.writeJson())
            jsonObject to mapOf(
                NETWORK_ID to signedDeviceId.identifier.orEmpty(),
                NETWORK_SIGN to signedDeviceId.sign.orEmpty()
            )
        }.flatMapConcat { (requestBody, headers) ->
            jagoUseCase.repository.reactivateRecurring(requestBody, recurringId, headers).flatMapConcat { resource ->
                jagoUseCase.handleOrderResource(journey, resource) { sendResponse, journeyId ->
                    resolveWebviewResult(sendResponse.body.partnerData, journeyId, journeyId)
                }
            }
        }

    suspend fun updateRecurring(
        journey: String?,
        jsonObject: JSONObject
    ) = jagoUseCase.generateDeviceInfo()
        .zip(jagoUseCase.getSignedDeviceId(journey)) { deviceInfo, signedDeviceId ->
            jsonObject.put("deviceInfo", deviceInfo.writeJson())
            jsonObject to mapOf(
                NETWORK_ID to signedDeviceId.identifier.orEmpty(),
                NETWORK_SIGN to signedDeviceId.sign.orEmpty()
            )
        }.flatMapConcat { (requestBody, headers) ->
            jagoUseCase.repository.updateRecurring(requestBody, recurringId, headers).flatMapConcat { resource ->
                jagoUseCase.handleOrderResource(journey, resource) { sendResponse, journeyId ->
                    resolveWebviewResult(sendResponse.body.partnerData, journeyId, journeyId)
                }
            }
        }

    /**
     * A blank or missing webviewUrl sends the partner data back as a response; otherwise it is
     * kept as lastResponse and the app navigates to the url. lastResponse only changes on that
     * branch.
     */
    fun resolveWebviewResult(partnerData: JsonObject?, status: String, request: String): JagoAction {
        val url = partnerData?.p("webviewUrl")?.asString.orEmpty()
        return if (with(StringExt) { url.isEmptyOrBlank() }) {
            SendResponse(status to partnerData)
        } else {
            lastResponse = partnerData
            NavigateToPartner(url, request)
        }
    }
}
