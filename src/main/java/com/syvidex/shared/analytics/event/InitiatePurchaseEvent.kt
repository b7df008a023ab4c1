/*
 * Builds the checkout-start event for two analytics back ends, passing begin_checkout and
 * fb_mobile_initiated_checkout to ThirdPartyEvent. In log, each logger gets a map made from toMap
 * plus currency and the amount, which goes under "revenue" for FirebaseEventLogger and under
 * "value" for FirebaseAnalyticsUseCase.
 */
package com.syvidex.shared.analytics.event

import com.syvidex.core.utils.extensions.StringExt.toDefaultCurrency
import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseEventLogger
import com.syvidex.shared.analytics.event.base.ThirdPartyEvent
import com.syvidex.shared.analytics.event.base.toMap
import com.google.gson.annotations.SerializedName as JsonField

data class InitiatePurchaseEvent(
    @field:JsonField("currency") val currency: String? = "IDR",
    @Transient val revenue: Long,
) : ThirdPartyEvent(
    "begin_checkout",
    "fb_mobile_initiated_checkout"
) {
    override fun log(facebookUseCase: FirebaseEventLogger, firebaseUseCase: FirebaseAnalyticsUseCase) {
        facebookUseCase.logThirdPartyEvent(this) {
            it.toMap().apply {
                put("currency", currency.toDefaultCurrency())
                put("revenue", revenue)
            }
        }
        firebaseUseCase.logEventWithParams(this) {
            it.toMap().apply {
                put("currency", currency.toDefaultCurrency())
                put("value", revenue)
            }
        }
    }
}
