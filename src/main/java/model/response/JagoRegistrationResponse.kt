package model.response

import ra.b_2

/**
 * Every field defaults to null, so any subset may be supplied.
 */
data class JagoRegistrationResponse(
    @b_2("status") val status: String? = null,
    @b_2("webViewUrl") val webViewUrl: String? = null,
    @b_2("linkStatus") val linkStatus: String? = null
)
