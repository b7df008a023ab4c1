/*
 * When invoked, strips an environment path segment from a URL string and returns other URLs
 * unchanged.
 */
package com.syvidex.features.cyritra.domain

internal class UiUrlEnvPathExcluded(private val receiverUrl: String, private val envPath: String) : () -> String {
    override fun invoke(): String = receiverUrl.run {
        when {
            // This removes every occurrence, not only the prefix: "v1/x/v1" with "v1" gives "/x/".
            startsWith(envPath) -> replace(envPath, "")
            // The leading slash stays, so "/v1" becomes "/".
            startsWith("/$envPath") -> replace(envPath, "")
            else -> this
        }
    }
}
