package com.syvidex.features.jago.domain

import jago.model.NavigateToPartner
import jago.model.SendResponse
import com.syvidex.core.tracker.TrackerHelper
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.zip
import org.json.JSONObject
import kotlin.reflect.KFunction3

/**
 * Holds the state of the last order started here (order id, partner data) so resolveJourney can
 * answer for it later; a new order overwrites the previous one.
 */
class JagoBuyUseCase(
    private val trackerHelper: TrackerHelper,
    private val jagoUseCase: JagoUseCase
) {
    private var payload: JsonObject? = null
    private var orderId: String = ""
    /**
     * Starts empty and is never assigned here, so every order request sends an empty partner id.
     */
    private var partnerId: String = ""

    suspend fun orderBuy(journey: String?, body: JSONObject) =
        order(journey, body, jagoUseCase.repository::orderBuy, "JAGO_ORDER_BUY:JAGO:ORDER")

    //RoboTopUp
    suspend fun roboTopUp(journey: String?, body: JSONObject) =
        order(journey, body, jagoUseCase.repository::roboTopUp, "JAGO_ROBO_TOP_UP:JAGO:ORDER")

    /**
     * Shared by orderBuy and roboTopUp: the tag picks the request sent back with the navigation
     * and, for the robo top-up tag only, turns on isNeedPin.
     */
    private suspend fun order(
        journey: String?,
        body: JSONObject,
        orderService: KFunction3<JSONObject, String, Map<String, String>, Flow<Resource<JagoOrder>>>,
        tag: String
    ) = jagoUseCase.generateDeviceInfo()
        .zip(jagoUseCase.getSignedDeviceId(journey)) { deviceInfo, signedDeviceId ->
            body.put("deviceInfo", deviceInfo.writeJson())
            // zip pairs the first device info with the first signed id, so the request is sent
            // once both are ready; a missing identifier or sign goes out as an empty header.
            body to mapOf(
                NETWORK_ID to signedDeviceId.identifier.orEmpty(),
                NETWORK_SIGN to signedDeviceId.sign.orEmpty()
            )
        }.flatMapConcat { (requestBody, headers) ->
            orderService(requestBody, partnerId, headers).flatMapConcat { resource ->
                jagoUseCase.handleOrderResource(journey, resource) { sendResponse, journeyId ->
                    this@JagoBuyUseCase.orderId = sendResponse.body.orderId.orEmpty()
                    // Stored even when null, so a response without partner data clears the payload
                    // of an earlier order.
                    payload = sendResponse.body.partnerData
                    // With no webviewUrl the action still navigates, with an empty uri.
                    NavigateToPartner(
                        navigateUri = payload?.p("webviewUrl")?.asString.orEmpty(),
                        request = tag,
                        isNeedPin = tag == "JAGO_ROBO_TOP_UP:JAGO:ORDER"
                    )
                }
            }
        }

    /**
     * Unlike order, the navigation request is the journey id from handleOrderResource, and
     * isNeedPin keeps its default.
     */
    suspend fun cartsCheckout(journey: String?, body: JSONObject) = jagoUseCase.generateDeviceInfo()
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
                        navigateUri = payload?.p("webviewUrl")?.asString.orEmpty(),
                        request = journeyId
                    )
                }
            }
        }

    suspend fun buyGiftCard(journey: String?, body: JSONObject) = jagoUseCase.generateDeviceInfo()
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
                    // Payload is only replaced when there is a webview to open; otherwise the
                    // partner data goes straight back and the earlier payload stays.
                    val partnerData = sendResponse.body.partnerData
                    val webviewUrl = partnerData?.p("webviewUrl")?.asString.orEmpty()
                    if (webviewUrl.isEmpty()) {
                        SendResponse(journeyId to partnerData)
                    } else {
                        this@JagoBuyUseCase.payload = partnerData
                        NavigateToPartner(
                            navigateUri = webviewUrl,
                            request = journeyId,
                            isNeedPin = true
                        )
                    }
                }
            }
        }

    /**
     * Same checkout call as buyGiftCard, but neither orderId nor payload is touched, so
     * resolveJourney sees whatever the last order left.
     */
    suspend fun continueOrder(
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
                    val webviewUrl = partnerData?.p("webviewUrl")?.asString.orEmpty()
                    if (webviewUrl.isEmpty()) {
                        SendResponse(journeyId to partnerData)
                    } else {
                        NavigateToPartner(
                            navigateUri = webviewUrl,
                            request = journeyId,
                            isNeedPin = true
                        )
                    }
                }
            }
        }

    /**
     * Returns null for any journey not listed. Carts checkout and gift card add isProcessFinished
     * to the stored payload in place, so calling again overwrites the flag; a null payload is left
     * null.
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
}
