/*
 * Builds a Uri by putting the builder's query string, which starts with "?", right after the
 * scheme.
 */
package com.syvidex.route.deeplink

import android.net.Uri

data class FeatureDeepLinkUri internal constructor(
    val scheme: String,
    val queries: String?,
) {
    fun toUri(): Uri = Uri.parse(
        StringBuilder().apply {
            append(scheme)
            if (queries != null) {
                append(queries)
            }
        }.toString()
    )
}
