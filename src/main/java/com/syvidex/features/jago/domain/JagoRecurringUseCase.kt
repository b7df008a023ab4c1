/*
 * Sends recurring-plan requests (create, reactivate, update) to the partner backend and turns each
 * reply into a JagoAction that opens the partner webview or reports an error or response. Every
 * call first waits for device info and a signed device id from the wrapped JagoUseCase, adds them
 * to the request, then passes the request to the repository and maps the result flow. The unsigned
 * calls store recurringId, and resolveJourney reads it together with lastResponse. The signed
 * variants send that stored id, or an empty string if no unsigned call has set it.
 */
package com.syvidex.features.jago.domain

import com.syvidex.core.utils.extensions.JsonExt.getJSONObjectOrNull
import com.syvidex.core.utils.extensions.JsonExt.takeString
import com.syvidex.core.utils.extensions.StringExt.isEmptyOrBlank
import jago.model.JagoAction
import jago.model.NavigateToPartner
import jago.model.SendError
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapConcat
import org.json.JSONObject
import jago.model.SendResponse
import com.syvidex.core.utils.extensions.StringExt
import kotlinx.coroutines.flow.zip

/**
 * flatMapConcat is an experimental coroutines API, so the opt-in is required for it to compile.
 */
@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
class JagoRecurringUseCase(private val useCase: JagoUseCase) {

    /**
     * Set by each unsigned call once its device data arrive, and never cleared. The signed calls
     * send it, and resolveJourney returns it.
     */
    private var recurringId: String? = null
    /**
     * The partner payload from the latest navigation path, or the scheduler marker, held for
     * resolveJourney. A failed call leaves the previous value in place.
     */
    private var lastResponse: JsonObject? = null

    /**
     * getUrl is called only on the error path. combine emits again whenever either source emits,
     * so the caller's body can be changed and sent more than once.
     */
    suspend fun createRecurring(
        recurringId: String,
        body: JSONObject,
        getUrl: () -> String
    ): Flow<JagoAction> {
        // The request body is completed once device info and the signed device id are available
        return combine(
            useCase.generateDeviceInfo(),
            useCase.getSignedDeviceId(recurringId)
        ) { deviceInfo, signedDeviceId ->
            this.recurringId = recurringId
            // put replaces any existing keys, so values the caller set for these three are
            // overwritten.
            body.put("device_info", deviceInfo)
            body.put("signed_device_id", signedDeviceId)
            body.put("timestamp", useCase.getNtpTimeSeconds())
            body
        }.flatMapConcat { json ->
            val baseFlow = useCase.repository.createRecurring(json)
            run {
                useCase.mapAction(
                    baseFlow,
                    { response: JsonObject? ->
                        lastResponse = response
                        // A reply without webviewUrl still navigates, but with an empty url.
                        NavigateToPartner(response?.get("webviewUrl")?.asString ?: "", "JAGO_CREATE_RECURRING:JAGO:RECURRING")
                    },
                    { error ->
                        val type = error?.type ?: ""
                        // An existing scheduler still continues to the partner page when a url is known
                        if (!getUrl().isEmptyOrBlank() && type == "portfolio_already_have_scheduler") {
                            // The reply is replaced by a flag object, so resolveJourney can tell
                            // this case apart from a normal create.
                            lastResponse = JsonObject().apply { addProperty("portfolioAlreadyHaveScheduler", true) }
                            NavigateToPartner(getUrl(), "JAGO_CREATE_RECURRING:JAGO:RECURRING")
                        } else {
                            // A missing error type becomes an empty string before building the
                            // error. A null error stays null.
                            SendError(useCase.buildApiError(recurringId, error?.copy(type = type), json))
                        }
                    }
                )
            }
        }
    }

    suspend fun reactivateRecurring(recurringId: String, body: JSONObject): Flow<JagoAction> {
        return combine(
            useCase.generateDeviceInfo(),
            useCase.getSignedDeviceId(recurringId)
        ) { deviceInfo, signedDeviceId ->
            this.recurringId = recurringId
            body.put("device_info", deviceInfo)
            body.put("signed_device_id", signedDeviceId)
            body.put("timestamp", useCase.getNtpTimeSeconds())
            // The recurring id sent comes from the body's own value entry, not from the
            // recurringId parameter.
            body.put("recurring_id", body.takeString("value"))
            body
        }.flatMapConcat { json ->
            val baseFlow = useCase.repository.reactivateRecurring(json)
            useCase.handleResponse(
                baseFlow,
                { response: JsonObject? -> resolveWebviewResult(response, recurringId, "JAGO_REACTIVATE_RECURRING:JAGO:RECURRING") },
                { error -> useCase.buildApiError(recurringId, error, json) }
            )
        }
    }

    suspend fun updateRecurring(recurringId: String, body: JSONObject): Flow<JagoAction> {
        return combine(
            useCase.generateDeviceInfo(),
            useCase.getSignedDeviceId(recurringId)
        ) { deviceInfo, signedDeviceId ->
            this.recurringId = recurringId
            // Only the nested body object is sent, or a new empty one if it is absent. The outer
            // body is still passed to buildApiError when the call fails.
            val bodyInner = body.getJSONObjectOrNull("body") ?: JSONObject()
            bodyInner.put("device_info", deviceInfo)
            bodyInner.put("signed_device_id", signedDeviceId)
            bodyInner.put("timestamp", useCase.getNtpTimeSeconds())
            // opt gives null when recurringId is missing, and org.json's put with null removes the
            // key, so the request then has no recurringId.
            bodyInner.put("recurringId", body.opt("recurringId"))
            bodyInner
        }.flatMapConcat { bodyInner ->
            val baseFlow = useCase.repository.updateRecurring(bodyInner)
            useCase.handleResponse(
                baseFlow,
                { response: JsonObject? -> resolveWebviewResult(response, recurringId, "JAGO_UPDATE_RECURRING:JAGO:RECURRING") },
                { error -> useCase.buildApiError(recurringId, error, body) }
            )
        }
    }

    /**
     * Shared by reactivate and update. It stores the reply and navigates, even when webviewUrl is
     * absent and the url is empty.
     */
    private fun resolveWebviewResult(response: JsonObject?, recurringId: String, tag: String): JagoAction {
        lastResponse = response
        return NavigateToPartner(response?.get("webviewUrl")?.asString ?: "", tag)
    }


    /** The partner page's answer to the recurring call that opened it: the kept response, finished or not. */
    fun resolveJourney(isProcessFinished: Boolean): Pair<String, JsonObject?> =
        recurringId.orEmpty() to lastResponse?.apply { addProperty("isProcessFinished", isProcessFinished) }

    /**
     * Another name for the same useCase, used by the signed variants.
     */
    private val jagoUseCase: JagoUseCase get() = useCase

    /**
     * zip pairs the first device info with the first signed id and ends when either flow ends, so
     * at most one request is sent per emitted pair. onResult runs before the result is resolved.
     */
    suspend fun createRecurringSigned(
        journey: String?,
        jsonObject: JSONObject,
        onResult: () -> Unit
    ) = jagoUseCase.generateDeviceInfo()
        .zip(jagoUseCase.getSignedDeviceId(journey)) { deviceInfo, signedDeviceId ->
            jsonObject.put("deviceInfo", deviceInfo.writeJson())
            // The signed id's parts become request headers, with a null identifier or sign sent as
            // an empty string.
            jsonObject to mapOf(
                NETWORK_ID to signedDeviceId.identifier.orEmpty(),
                NETWORK_SIGN to signedDeviceId.sign.orEmpty()
            )
        }.flatMapConcat { (requestBody, headers) ->
            jagoUseCase.repository.createRecurring(requestBody, recurringId.orEmpty(), headers).flatMapConcat { resource ->
                jagoUseCase.handleOrderResource(journey, resource) { sendResponse, journeyId ->
                    onResult()
                    // journeyId serves as both the response status and the navigation tag.
                    resolveSignedWebviewResult(sendResponse.body.partnerData, journeyId, journeyId)
                }
            }
        }

    /**
     * Same flow as createRecurringSigned, without a result callback.
     */
    suspend fun reactivateRecurringSigned(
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
            jagoUseCase.repository.reactivateRecurring(requestBody, recurringId.orEmpty(), headers).flatMapConcat { resource ->
                jagoUseCase.handleOrderResource(journey, resource) { sendResponse, journeyId ->
                    resolveSignedWebviewResult(sendResponse.body.partnerData, journeyId, journeyId)
                }
            }
        }

    /**
     * Same flow as createRecurringSigned, using the update endpoint and without a result callback.
     */
    suspend fun updateRecurringSigned(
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
            jagoUseCase.repository.updateRecurring(requestBody, recurringId.orEmpty(), headers).flatMapConcat { resource ->
                jagoUseCase.handleOrderResource(journey, resource) { sendResponse, journeyId ->
                    resolveSignedWebviewResult(sendResponse.body.partnerData, journeyId, journeyId)
                }
            }
        }

    /**
     * With no usable url, for example partnerData {"webviewUrl":" "}, the result is
     * SendResponse(status to partnerData) and lastResponse is left unchanged. Otherwise
     * partnerData is stored and the partner page opens.
     */
    fun resolveSignedWebviewResult(partnerData: JsonObject?, status: String, request: String): JagoAction {
        val url = partnerData?.get("webviewUrl")?.asString.orEmpty()
        return if (with(StringExt) { url.isEmptyOrBlank() }) {
            SendResponse(status to partnerData)
        } else {
            lastResponse = partnerData
            NavigateToPartner(url, request)
        }
    }
}
