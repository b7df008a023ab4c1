/*
 * Gson maps the "internal" and "third_party" JSON arrays onto nullable lists, which stay null when
 * a key is absent.
 */
package app.whitelist.model

import com.google.gson.annotations.SerializedName as JsonField

data class WhitelistUrlsResponse(@field:JsonField("internal") val internalUrls: List<String>? = null,
    @field:JsonField("third_party") val thirdParty: List<String>? = null,)
