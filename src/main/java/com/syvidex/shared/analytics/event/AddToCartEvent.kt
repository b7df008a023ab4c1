/*
 * Logs an add-to-cart event to both the Facebook logger and Firebase, each under its own event
 * name and with its own key for the revenue.
 */
package com.syvidex.shared.analytics.event

import com.syvidex.core.utils.extensions.StringExt.toDefaultCurrency
import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseEventLogger
import com.syvidex.shared.analytics.event.base.ThirdPartyEvent
import com.syvidex.shared.analytics.event.base.toHashMap
import com.google.gson.annotations.SerializedName as b_2

internal data class AddToCartEvent(
    @b_2("currency")
    val currency: String? = "IDR",
    @Transient
    val revenue: Long
) : ThirdPartyEvent("add_to_cart", "fb_mobile_add_to_cart") {

    override fun log(facebookUseCase: FirebaseEventLogger, firebaseUseCase: FirebaseAnalyticsUseCase) {
        facebookUseCase.logThirdPartyEvent(this) { event ->
            event.toHashMap().apply {
                // currency may be null, so it passes through toDefaultCurrency.
                put("currency", currency.toDefaultCurrency())
                put("revenue", revenue)
            }
        }
        firebaseUseCase.logEventWithParams(this) { event ->
            event.toHashMap().apply {
                put("currency", currency.toDefaultCurrency())
                // Firebase receives revenue under "value", while Facebook receives it under
                // "revenue", and as a Long it is stored with putLong.
                put("value", revenue)
            }
        }
    }
}
