/*
 * Purchase analytics event with four string fields, built from a JSON object by the companion
 * factory.
 */
package com.syvidex.bibitid.event

import com.syvidex.shared.analytics.event.base.Event
import org.json.JSONObject

data class PurchaseEvent(
    val date : String,
    val orderId : String,
    val paymentMethod : String,
    val total : String
) : Event(eventName = "Purchase") {

    companion object {
        fun fromJson(json : JSONObject) : PurchaseEvent {
            // optString returns an empty string for a missing key, so absent fields never throw.
            val date = json.optString("date")
            val orderId = json.optString("orderId")
            val paymentMethod = json.optString("paymentMethod")
            // The total field reads the "amount" key.
            val total = json.optString("amount")

            return PurchaseEvent(
                date,
                orderId,
                paymentMethod,
                total
            )
        }
    }
}
