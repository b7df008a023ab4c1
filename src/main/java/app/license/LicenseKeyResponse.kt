/*
 * Gson maps the JSON "type" and "key" fields; missing ones stay null.
 */
package app.license

import com.google.gson.annotations.SerializedName as JsonField

data class LicenseKeyResponse(
    @JsonField("type")
    val type: String? = null,
    @JsonField("key")
    val licenseKey: String? = null,
)
