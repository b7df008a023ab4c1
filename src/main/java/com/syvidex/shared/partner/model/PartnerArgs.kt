/*
 * Bundles everything needed to open a partner page: rendering and cache switches, the journey, the
 * URLs and POST body, cookie and query-parameter options, and an optional order id. It is
 * Serializable so it can travel as one value.
 */
package com.syvidex.shared.partner.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PartnerArgs(
    val isRequireHardwareAcceleration: Boolean = false,
    val isRequireLoadCache: Boolean = false,
    @PartnerJourney val journey: String = PartnerJourney.NONE,
    val loadUrl: String = "",
    val postData: HashMap<String, Any> = HashMap(),
    val postUrl: String = "",
    val useSessionCookies: Boolean = false,
    val customUrlQueryParam: HashMap<String, String> = HashMap(),
    val orderId: String? = null
) : Serializable {
    /** The page's NavigateToPartner (CyriTraFragment): a page needing acceleration, its journey and url. */
    constructor(shouldDisableLogger: Boolean, route: String, url: String) :
        this(isRequireHardwareAcceleration = shouldDisableLogger, journey = route, loadUrl = url)
}
