/*
 * Carries one web-view URL, which has no default and so must be given at construction.
 */
package jago.model

data class ContinueOrderModelView(
    val webviewUrl: String
) {
    companion object
}
