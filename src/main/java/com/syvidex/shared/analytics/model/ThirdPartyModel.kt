/*
 * Gson model of a third-party analytics event: an event name plus nested currency and revenue
 * data, all nullable.
 */
package com.syvidex.shared.analytics.model

import com.google.gson.annotations.SerializedName as JsonField

data class ThirdPartyModel(
    @JsonField("data") val data: Data?,
    @JsonField("event_name") val eventName: String?
) {
    data class Data(
        @JsonField("currency") val currency: String?,
        @JsonField("revenue") val revenue: String?
    )
}
