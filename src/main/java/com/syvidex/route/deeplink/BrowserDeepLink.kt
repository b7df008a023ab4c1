/*
 * A deep link whose URI is parsed from the url string it holds.
 */
package com.syvidex.route.deeplink

import android.net.Uri

public data class BrowserDeepLink(
    val url: String
) : FeatureDeepLink() {
    override fun getUri(): Uri {
        return Uri.parse(url)
    }
}
