/*
 * Turns a LinkAja payment into a partner deep link, or returns null for any other payment method.
 * The payment token is sent as a query parameter inside PartnerArgs with session cookies on, and
 * the link is paired with the current base URL.
 */
package com.syvidex.features.linkaja.handler

import com.syvidex.core.utils.extensions.JsonExt.getStringOrEmpty
import com.syvidex.shared.partner.model.PartnerArgs
import partner.PartnerHandler
import deeplink.partner.PartnerDeepLink
import org.json.JSONObject
import com.syvidex.shared.resource.ResourceHelper

class LinkAjaHandler(
    private val resourceHelper: ResourceHelper,
    private val getBaseUrl: suspend () -> String
) : PartnerHandler {

    override suspend fun getDeeplink(
        paymentMethod: String,
        orderId: String,
        paymentData: JSONObject
    ): PartnerDeepLink? {
        // The match is exact and case-sensitive, so "LinkAja" also returns null.
        if (paymentMethod != "linkaja") return null
        val token = paymentData.getStringOrEmpty("token")
        // The token travels under the query key "message", not "token".
        val customUrlQueryParam: HashMap<String, String> = hashMapOf(BODY_PARAM to token)
        val partnerArgs = PartnerArgs(
            useSessionCookies = true,
            journey = WALLET_NAME,
            customUrlQueryParam = customUrlQueryParam,
            orderId = orderId
        )

        // getBaseUrl is suspend and evaluated on every call, so the URL is never cached here.
        return PartnerDeepLink(partnerArgs, resourceHelper, getBaseUrl())
    }

    private companion object {
        const val WALLET_NAME = "LINK_AJA_ORDER:LINK_AJA:ORDER"
        const val BODY_PARAM = "message"
    }
}
