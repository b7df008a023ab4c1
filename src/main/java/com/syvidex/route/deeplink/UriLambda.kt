/*
 * Supplies a Uri parsed from a lazily computed string, which is computed on first invocation.
 */
package com.syvidex.route.deeplink

import android.net.Uri

internal class UriLambda(private val uriLazy: Lazy<String>) : () -> Uri {
    override fun invoke(): Uri {
        return Uri.parse(uriLazy.value)
    }
}
