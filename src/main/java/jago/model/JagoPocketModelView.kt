/*
 * Carries an auth id and a web-view URL, each falling back to its default when omitted.
 */
package jago.model

data class JagoPocketModelView(
    val authId: String = "",
    val webViewUrl: String = ""
) {
    companion object
}
