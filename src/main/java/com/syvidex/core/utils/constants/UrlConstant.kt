/*
 * Holds URL scheme prefixes, both with and without the separator, plus a host-name array that is
 * built lazily on first access.
 */
package com.syvidex.core.utils.constants

object UrlConstant {
    const val SCHEME_HTTPS = "https://"
    const val SCHEME_HTTP = "http://"
    const val SCHEME_BIBIT = "bibitid://"
    const val PREFIX_SCHEME_BIBIT = "bibitid"

    val LIST_HOST_BIBIT_HOME by lazy {
        arrayOf(
            "open", "home"
        )
    }
}
