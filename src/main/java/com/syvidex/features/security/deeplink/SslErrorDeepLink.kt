/*
 * Points navigation at the SSL error screen, whose URI comes from a string resource with no
 * parameters; navigation options are left to NavOptionsDeepLink.
 */
package com.syvidex.features.security.deeplink

import android.net.Uri
import com.syvidex.route.deeplink.DeepLinkUriBuilder
import com.syvidex.route.deeplink.NavOptionsDeepLink
import com.syvidex.shared.resource.ResourceHelper

data class SslErrorDeepLink(
    val resourceHelper: ResourceHelper
): NavOptionsDeepLink() {
    override fun getUri(): Uri {
        return DeepLinkUriBuilder(resourceHelper.getString(R.string.ssl_error_deeplink_uri)).build().toUri()
    }
}
