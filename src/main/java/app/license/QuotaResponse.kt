/*
 * Gson maps the JSON "remain" and "usage" counts; missing ones stay null.
 */
package app.license

import com.google.gson.annotations.SerializedName as JsonField

data class QuotaResponse(
    @JsonField("remain")
    val remain: Int? = null,
    @JsonField("usage")
    val usage: Int? = null,
)
