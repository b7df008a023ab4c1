package model.response

import ra.b_2

/**
 * Both fields are nullable with null defaults, so construction needs no arguments.
 */
data class JagoPocketResponse(
    @b_2("authId") val authId: String? = null,
    @b_2("webViewUrl") val webViewUrl: String? = null

)
