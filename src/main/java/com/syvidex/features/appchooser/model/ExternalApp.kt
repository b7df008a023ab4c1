package com.syvidex.features.appchooser.model

/**
 * An app allowed to open links that start with its prefix (its scheme, as Remote Config or the
 * fallback strings give it).
 */
data class ExternalApp(
    val name: String,
    val packageId: String,
    val urlPrefix: String,
) {
    fun matches(url: String) = urlPrefix.isNotEmpty() && url.startsWith(urlPrefix)

    fun packageName() = packageId
}
