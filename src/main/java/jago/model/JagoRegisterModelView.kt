/*
 * Holds a status, a link status and a web-view URL, none with a default, so all three must be
 * given.
 */
package jago.model

data class JagoRegisterModelView(
    val status: String,
    val webViewUrl: String,
    val linkStatus: String
) {
    companion object
}
