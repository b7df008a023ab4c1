package com.syvidex.features.jago.domain

import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.datastore.network.model.ErrorResponse
import com.google.gson.JsonObject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import jago.model.ContinueOrderModelView
import jago.model.NavigateToPartner
import jago.model.SendResponse
import org.json.JSONObject
import kotlin.reflect.KFunction
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.zip
import kotlin.reflect.KFunction3
import app.network.Resource

/**
 * The opt-in covers flatMapLatest and flatMapConcat. The use case runs order requests of two
 * kinds. The first kind combines device info with a signed device id keyed by orderId and merges
 * them into the JSON body. The signed kind zips device info with a signed id keyed by journey,
 * sends the id and signature as headers, and passes the result to handleOrderResource. Each
 * success handler stores orderId and payload on the instance, and resolveJourney later reads them.
 * For that reason, resolveJourney only reflects an order after that order's flow has produced its
 * response.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class JagoBuyUseCase(
    private val trackerHelper: TrackerHelper,
    private val jagoUseCase: JagoUseCase
) {
    /**
     * This is empty until order() receives a response, and order() then sets it to that response's
     * webview URL. The signed flows pass it as the second argument of every repository call.
     */
    var partnerId: String = ""
    /**
     * The combine-based flows set this from their argument before the request is sent. The signed
     * flows overwrite it with the orderId in the response body, or an empty string if that is
     * null.
     */
    private var orderId: String = ""

    /**
     * This holds the last stored response or partnerData. resolveJourney may add an
     * isProcessFinished property to this same object, so that property stays on it for later
     * reads.
     */
    var payload: JsonObject? = null

    /** The web view URL of the last order, which a recurring order continues to. */
    fun orderBuyUrl(): String = partnerId


    /**
     * Gift Card Buy
     */
    suspend fun buyGiftCard(
        orderId: String,
        body: JSONObject
    ) = combine(
        jagoUseCase.generateDeviceInfo(),
        jagoUseCase.getSignedDeviceId(orderId)
    ) { deviceInfo: String, signedDeviceId: String ->
        this.orderId = orderId

        // combine re-runs this block on every emission from either source and mutates the same
        // body instance each time, so these keys are overwritten rather than added. flatMapLatest
        // then cancels the request started for the previous emission.
        body.put("device_info", deviceInfo)
        body.put("signed_device_id", signedDeviceId)
        // The timestamp is read fresh on each emission, in seconds.
        body.put("timestamp", jagoUseCase.getNtpTimeSeconds())
        body
    }.flatMapLatest { request ->
        jagoUseCase.handleResponse(
            jagoUseCase.repository.buyGiftCard(request),
            { response: JsonObject? ->
                this@JagoBuyUseCase.payload = response

                // The gift card response keeps webviewUrl in camelCase directly under
                // payment_detail. Any missing level yields an empty URL, and navigation is still
                // emitted.
                val webViewUrl =
                    response?.get("payment_detail")?.asJsonObject?.get("webviewUrl")?.asString ?: ""

                // resolveJourney matches this journey string to decide what it returns.
                val journey = "JAGO_BUY_GIFT_CARD:JAGO:ORDER"

                NavigateToPartner(webViewUrl, journey)
            },
            { error: ErrorResponse? ->
                // Only responses that carry an errors object are forwarded, with the sender message if present
                val data = error?.errors?.let { errors ->
                    var response: ErrorResponse = error
                    // An exception while reading sender or msg is tracked, and the error is then
                    // forwarded without a changed message.
                    try {
                        val err = errors.getAsJsonObject("sender")
                        val message = err?.get("msg")?.asString
                        if (message != null) {
                            // copy keeps every other field of the error and replaces only the
                            // message.
                            response = error.copy(message = message)
                        }
                    } catch (e: Exception) {
                        trackerHelper.trackError(TAG, e)
                    }
                    response
                }

                // data is null when the error or its errors are null, so buildApiError then
                // receives null.
                jagoUseCase.buildApiError(
                    orderId,
                    data,
                    request
                )
            }
        )
    }

    /**
     * Carts checkout
     */
    suspend fun cartsCheckout(
        orderId: String,
        body: JSONObject
    ) = combine(
        jagoUseCase.generateDeviceInfo(),
        jagoUseCase.getSignedDeviceId(orderId)
    ) { deviceInfo: String, signedDeviceId: String ->
        this.orderId = orderId

        body.put("device_info", deviceInfo)
        body.put("signed_device_id", signedDeviceId)
        body.put("timestamp", jagoUseCase.getNtpTimeSeconds())
        body
    }.flatMapLatest { request ->
        jagoUseCase.handleResponse(
            jagoUseCase.repository.cartsCheckout(request),
            { response: JsonObject? ->
                this@JagoBuyUseCase.payload = response

                // Here payment_detail is nested under a payment object, and its key is webview_url
                // in snake case.
                val paymentDetail = response?.get("payment")?.asJsonObject

                val webViewUrl =
                    paymentDetail?.get("payment_detail")?.asJsonObject?.get("webview_url")?.asString
                        ?: ""

                val journey = "JAGO_CARTS_CHECKOUT:JAGO:ORDER"

                NavigateToPartner(webViewUrl, journey)
            },
            { error: ErrorResponse? ->
                jagoUseCase.buildApiError(
                    orderId,
                    error,
                    request
                )
            }
        )
    }

    /**
     * Continue order
     */
    suspend fun continueOrder(
        orderId: String,
        body: JSONObject
    ) = combine(
        jagoUseCase.generateDeviceInfo(),
        jagoUseCase.getSignedDeviceId(orderId)
    ) { deviceInfo: String, signedDeviceId: String ->
        this.orderId = orderId

        body.put("device_info", deviceInfo)
        body.put("signed_device_id", signedDeviceId)
        body.put("timestamp", jagoUseCase.getNtpTimeSeconds())
        body
    }.flatMapLatest { request ->
        jagoUseCase.handleResponse(
            jagoUseCase.repository.continueOrder(request),
            { response: ContinueOrderModelView? ->
                val webViewUrl = response?.webviewUrl ?: ""

                val journey = "JAGO_CONTINUE_ORDER:JAGO:ORDER"

                NavigateToPartner(webViewUrl, journey)
            },
            { error: ErrorResponse? ->
                jagoUseCase.buildApiError(
                    orderId,
                    error,
                    request
                )
            }
        )
    }

    /**
     * Places an order through the given repository function
     */
    suspend fun order(
        orderId: String,
        body: JSONObject,
        runFunction: KFunction<Flow<*>>,
        journey: String
    ) = combine(
        jagoUseCase.generateDeviceInfo(),
        jagoUseCase.getSignedDeviceId(orderId)
    ) { deviceInfo: String, signedDeviceId: String ->
        this.orderId = orderId

        body.put("device_info", deviceInfo)
        body.put("signed_device_id", signedDeviceId)
        body.put("timestamp", jagoUseCase.getNtpTimeSeconds())
        body
    }.flatMapLatest { request ->
        jagoUseCase.handleResponse(
            (runFunction as suspend (JSONObject) -> Flow<*>)(request),
            { response: JsonObject? ->
                this@JagoBuyUseCase.payload = response

                // In the generic order response, payment_detail sits at the top level.
                val paymentDetail = response?.get("payment_detail")?.asJsonObject

                val webViewUrl = paymentDetail?.get("webview_url")?.asString ?: ""
                // Keeping the URL here lets orderBuyUrl return it and lets the signed flows send
                // it.
                partnerId = webViewUrl

                // optBoolean gives false when is_recurring is absent. Recurring orders skip the
                // web view and emit SendResponse with the pair from resolveJourney. For example,
                // journey JAGO_ORDER_BUY:JAGO:ORDER yields SendResponse(orderId to payload). A
                // journey unknown to resolveJourney makes the handler return null.
                if (request.optBoolean("is_recurring")) {
                    resolveJourney(journey, false)?.let { SendResponse(it) }
                } else {
                    NavigateToPartner(webViewUrl, journey)
                }
            },
            { error: ErrorResponse? ->
                jagoUseCase.buildApiError(
                    orderId,
                    error,
                    request
                )
            }
        )
    }

    /**
     * The repository member reference is invoked by order() as a suspend function of the request
     * body.
     */
    suspend fun orderBuy(
        orderId: String,
        body: JSONObject,
        journey: String = "JAGO_ORDER_BUY:JAGO:ORDER"
    ) = order(orderId, body, jagoUseCase.repository::orderBuy, journey)

    suspend fun roboTopUp(
        orderId: String,
        body: JSONObject,
        journey: String = "JAGO_ROBO_TOP_UP:JAGO:ORDER"
    ) = order(orderId, body, jagoUseCase.repository::roboTopUp, journey)

    /**
     * For order buy and robo top up, this returns orderId with payload unchanged. For carts
     * checkout and gift card, it first writes isProcessFinished into payload. For example, payload
     * {"a":1} becomes {"a":1,"isProcessFinished":true}, and a null payload stays null. Continue
     * order gets a new empty object, and any other journey gets null.
     */
    fun resolveJourney(journey: String, isProcessFinished: Boolean): Pair<String, JsonObject?>? {
        return when(journey) {
            "JAGO_ORDER_BUY:JAGO:ORDER", "JAGO_ROBO_TOP_UP:JAGO:ORDER" -> this.orderId to payload
            "JAGO_CARTS_CHECKOUT:JAGO:ORDER" -> {
                payload?.addProperty("isProcessFinished", isProcessFinished)
                this.orderId to payload
            }
            "JAGO_CONTINUE_ORDER:JAGO:ORDER" -> this.orderId to JsonObject()
            "JAGO_BUY_GIFT_CARD:JAGO:ORDER" -> {
                payload?.addProperty("isProcessFinished", isProcessFinished)
                this.orderId to payload
            }
            else -> null
        }
    }

    companion object {
        /**
         * This tag labels errors passed to trackError.
         */
        private const val TAG = "[Jago]"
    }

    suspend fun orderBuySigned(journey: String?, body: JSONObject) =
        orderSigned(journey, body, jagoUseCase.repository::signedOrderBuy, "JAGO_ORDER_BUY:JAGO:ORDER")

    //RoboTopUp
    suspend fun roboTopUpSigned(journey: String?, body: JSONObject) =
        orderSigned(journey, body, jagoUseCase.repository::signedRoboTopUp, "JAGO_ROBO_TOP_UP:JAGO:ORDER")

    /**
     * zip pairs the n-th device info with the n-th signed id and stops when either flow ends.
     * Device info goes into the body as a JSON string under a camelCase key. flatMapConcat runs
     * each request, and each handling of its resources, one after another.
     */
    private suspend fun orderSigned(
        journey: String?,
        body: JSONObject,
        orderService: KFunction3<JSONObject, String, Map<String, String>, Flow<Resource<JagoOrder>>>,
        tag: String
    ) = jagoUseCase.generateDeviceInfo()
        .zip(jagoUseCase.getSignedDeviceId(journey)) { deviceInfo, signedDeviceId ->
            body.put("deviceInfo", deviceInfo.writeJson())
            // A null identifier or sign becomes an empty header value rather than a missing
            // header.
            body to mapOf(
                NETWORK_ID to signedDeviceId.identifier.orEmpty(),
                NETWORK_SIGN to signedDeviceId.sign.orEmpty()
            )
        }.flatMapConcat { (requestBody, headers) ->
            orderService(requestBody, partnerId, headers).flatMapConcat { resource ->
                jagoUseCase.handleOrderResource(journey, resource) { sendResponse, journeyId ->
                    this@JagoBuyUseCase.orderId = sendResponse.body.orderId.orEmpty()
                    // payload is replaced by partnerData, which may be null. In that case the URL
                    // below is empty.
                    payload = sendResponse.body.partnerData
                    // Navigation uses the fixed tag rather than journeyId, and a PIN is required
                    // only for robo top up.
                    NavigateToPartner(
                        url = payload?.get("webviewUrl")?.asString.orEmpty(),
                        journey = tag,
                        isNeedPin = tag == "JAGO_ROBO_TOP_UP:JAGO:ORDER"
                    )
                }
            }
        }

    /**
     * This matches orderSigned but calls the checkout endpoint, navigates with journeyId from
     * handleOrderResource, and leaves isNeedPin at its default.
     */
    suspend fun cartsCheckoutSigned(journey: String?, body: JSONObject) = jagoUseCase.generateDeviceInfo()
        .zip(jagoUseCase.getSignedDeviceId(journey)) { deviceInfo, signedDeviceId ->
            body.put("deviceInfo", deviceInfo.writeJson())
            body to mapOf(
                NETWORK_ID to signedDeviceId.identifier.orEmpty(),
                NETWORK_SIGN to signedDeviceId.sign.orEmpty()
            )
        }.flatMapConcat { (requestBody, headers) ->
            jagoUseCase.repository.checkout(requestBody, partnerId, headers).flatMapConcat { resource ->
                jagoUseCase.handleOrderResource(journey, resource) { sendResponse, journeyId ->
                    orderId = sendResponse.body.orderId.orEmpty()
                    payload = sendResponse.body.partnerData
                    NavigateToPartner(
                        url = payload?.get("webviewUrl")?.asString.orEmpty(),
                        journey = journeyId
                    )
                }
            }
        }

    /**
     * The gift card is sent through the checkoutPartner endpoint. A PIN is required whenever a web
     * view URL is returned.
     */
    suspend fun buyGiftCardSigned(journey: String?, body: JSONObject) = jagoUseCase.generateDeviceInfo()
        .zip(jagoUseCase.getSignedDeviceId(journey)) { deviceInfo, signedDeviceId ->
            body.put("deviceInfo", deviceInfo.writeJson())
            body to mapOf(
                NETWORK_ID to signedDeviceId.identifier.orEmpty(),
                NETWORK_SIGN to signedDeviceId.sign.orEmpty()
            )
        }.flatMapConcat { (requestBody, headers) ->
            jagoUseCase.repository.checkoutPartner(requestBody, partnerId, headers).flatMapConcat { resource ->
                jagoUseCase.handleOrderResource(journey, resource) { sendResponse, journeyId ->
                    orderId = sendResponse.body.orderId.orEmpty()
                    val partnerData = sendResponse.body.partnerData
                    val webviewUrl = partnerData?.get("webviewUrl")?.asString.orEmpty()
                    // Without a URL, the handler emits SendResponse with journeyId and the raw
                    // partnerData and does not navigate. payload keeps its previous value on this
                    // path.
                    if (webviewUrl.isEmpty()) {
                        SendResponse(journeyId to partnerData)
                    } else {
                        this@JagoBuyUseCase.payload = partnerData
                        NavigateToPartner(
                            url = webviewUrl,
                            journey = journeyId,
                            isNeedPin = true
                        )
                    }
                }
            }
        }

    /**
     * This uses the same checkoutPartner endpoint as the gift card, but it never updates orderId
     * or payload.
     */
    suspend fun continueOrderSigned(
        journey: String?,
        body: JSONObject
    ) = jagoUseCase.generateDeviceInfo()
        .zip(jagoUseCase.getSignedDeviceId(journey)) { deviceInfo, signedDeviceId ->
            body.put("deviceInfo", deviceInfo.writeJson())
            body to mapOf(
                NETWORK_ID to signedDeviceId.identifier.orEmpty(),
                NETWORK_SIGN to signedDeviceId.sign.orEmpty()
            )
        }.flatMapConcat { (requestBody, headers) ->
            jagoUseCase.repository.checkoutPartner(requestBody, partnerId, headers).flatMapConcat { resource ->
                jagoUseCase.handleOrderResource(journey, resource) { sendResponse, journeyId ->
                    val partnerData = sendResponse.body.partnerData
                    // A missing partnerData or webviewUrl yields an empty string, which sends the
                    // SendResponse branch below.
                    val webviewUrl = partnerData?.get("webviewUrl")?.asString.orEmpty()
                    if (webviewUrl.isEmpty()) {
                        SendResponse(journeyId to partnerData)
                    } else {
                        NavigateToPartner(
                            url = webviewUrl,
                            journey = journeyId,
                            isNeedPin = true
                        )
                    }
                }
            }
        }
}
