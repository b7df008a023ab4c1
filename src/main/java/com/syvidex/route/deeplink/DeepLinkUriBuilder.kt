/*
 * Collects key=value query pairs for a scheme and passes them to FeatureDeepLinkUri through build;
 * appendQuery returns the builder so calls can be chained.
 */
package com.syvidex.route.deeplink

import com.syvidex.core.utils.extensions.GsonExt
import java.net.URLEncoder
import java.nio.charset.Charset

data class DeepLinkUriBuilder(
    val scheme: String,
    var queries: String? = null,
) {
    fun append(value: Any?, key: String) {
        if (value != null) {
            // Primitives go in unencoded; other objects are serialized by GsonExt and URL-encoded,
            // or fall back to toString if that throws.
            val valueStr = when (value) {
                is String, is Int, is Long, is Float, is Double, is Boolean -> value.toString()
                else -> try {
                    URLEncoder.encode(with(GsonExt) { value.serialize() }, Charset.forName("UTF-8").name())
                } catch (_: Exception) {
                    value.toString()
                }
            }
            // The first pair starts with "?" and later ones with "&"; null values add nothing.
            if (queries == null) {
                queries = "?$key=$valueStr"
            } else {
                queries += "&$key=$valueStr"
            }
        }
    }

    fun appendQuery(value: Any?, key: String) = apply { append(value, key) }

    fun build() = FeatureDeepLinkUri(scheme, queries)

    override fun toString(): String = "Builder(scheme=$scheme, queries=$queries)"
}
