package app.whitelist.model

import json.JsonField

/**
 * Both lists are nullable and default to null when absent; "third_party" maps to thirdParty.
 */
data class WhitelistUrlsResponse(val internal: List<String>? = null,
    @field:JsonField("third_party") val thirdParty: List<String>? = null,)
