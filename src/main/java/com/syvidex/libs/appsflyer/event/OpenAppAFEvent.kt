/*
 * Event carrying the user id, which Gson serializes under the af_customer_user_id key.
 */
package com.syvidex.libs.appsflyer.event

import com.google.gson.annotations.SerializedName as JsonField

data class OpenAppAFEvent(
    @field:JsonField("af_customer_user_id") val userId: String
) : AFEvent()
