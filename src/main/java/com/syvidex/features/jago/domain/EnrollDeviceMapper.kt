/*
 * Turns an enrollment response into a partner navigation action only when it carries a non-empty
 * webview_url value.
 */
package com.syvidex.features.jago.domain

import com.google.gson.JsonObject
import jago.model.NavigateToPartner

internal object EnrollDeviceMapper : (JsonObject?) -> NavigateToPartner? {
    override fun invoke(response: JsonObject?): NavigateToPartner? {
        // A null response, a missing field or a JSON null value all leave webViewUrl null.
        val webViewUrl = response?.get("webview_url")?.takeUnless { it.isJsonNull }?.asString
        return if (!webViewUrl.isNullOrEmpty()) {
            NavigateToPartner(
                url = webViewUrl,
                journey = "JAGO_ENROLL_DEVICE:JAGO:REGISTER",
                isRequireHardwareAcceleration = true,
            )
        } else {
            // A null or empty URL yields no action.
            null
        }
    }
}
