/*
 * Builds the completed-purchase event. In log, revenue becomes a BigDecimal and the currency a
 * java.util.Currency for logPurchase on the FirebaseEventLogger's nullable firebaseAnalytics. A
 * map from toMap, with currency and "value", then goes through FirebaseAnalyticsUseCase.
 */
package com.syvidex.shared.analytics.event

import com.syvidex.core.utils.extensions.StringExt.toDefaultCurrency
import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseEventLogger
import com.syvidex.shared.analytics.event.base.ThirdPartyEvent
import com.syvidex.shared.analytics.event.base.toMap
import java.util.Currency
import com.google.gson.annotations.SerializedName as JsonField

data class PurchaseEvent(
    @field:JsonField("currency") val currency: String? = "IDR",
    @Transient val revenue: Long,
) : ThirdPartyEvent(
    "purchase",
    "FB_Purchase"
) {
    override fun log(facebookUseCase: FirebaseEventLogger, firebaseUseCase: FirebaseAnalyticsUseCase) {
        // Resolved before the logger check, so an invalid currency code fails even without a Facebook logger
        val amount = revenue.toBigDecimal()
        // A null currency falls back to IDR. Currency.getInstance throws IllegalArgumentException
        // on an unknown code, so the Firebase event below is skipped as well.
        val purchaseCurrency = Currency.getInstance(currency ?: "IDR")
        // When firebaseAnalytics is null, this call is skipped silently.
        facebookUseCase.firebaseAnalytics?.logPurchase(amount, purchaseCurrency)
        firebaseUseCase.logEventWithParams(this) {
            it.toMap().apply {
                put("currency", currency.toDefaultCurrency())
                put("value", revenue)
            }
        }
    }
}
