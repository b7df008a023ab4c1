package model.response

import ra.b_2

/**
 * The field is nullable with a null default, so no argument is required.
 */
data class ContinueOrderResponse(
    @b_2("webview_url")  val webviewUrl: String? = null

)
