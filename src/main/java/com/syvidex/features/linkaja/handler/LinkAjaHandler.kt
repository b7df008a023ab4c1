package com.syvidex.features.linkaja.handler

import com.syvidex.core.utils.extensions.JsonExt
import com.syvidex.shared.partner.model.PartnerArgs
import deeplink.PartnerDeeplink
import handler.PartnerHandler
import org.json.JSONObject
import com.syvidex.shared.resource.ResourceHelper

class LinkAjaHandler(
    private val resourceHelper: ResourceHelper,
    private val uiUrl: suspend () -> String
) : PartnerHandler {

    override suspend fun getDeeplink(
        paymentMethod: String?,
        orderId: String?,
        paymentData: JSONObject?
    ): PartnerDeeplink? {
        // Any other payment method, including null, yields no deeplink so another handler can take
        // it.
        if (paymentMethod != "linkaja") return null
        // A missing token becomes an empty string rather than failing, and is sent under the
        // "message" query parameter.
        val token = JsonExt.getStringOrEmpty(paymentData, "token")
        val customUrlQueryParam: HashMap<String, String> = hashMapOf(BODY_PARAM to token)
        val partnerArgs = PartnerArgs(
            useSessionCookies = true,
            registrationName = WALLET_NAME,
            customUrlQueryParam = customUrlQueryParam,
            orderId = orderId
        )

        // uiUrl is suspend and evaluated on every call, so the URL is never cached here.
        return PartnerDeeplink(partnerArgs, uiUrl(), resourceHelper)
    }

    private companion object {
        const val WALLET_NAME = "LINK_AJA_ORDER:LINK_AJA:ORDER"
        const val BODY_PARAM = "message"
    }
}
