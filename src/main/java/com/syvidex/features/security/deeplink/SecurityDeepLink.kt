/*
 * Builds the security screen's navigation target: a URI from a string resource with the
 * bibitUrlList values appended under that name, and options that pop the back stack up to popUpId.
 */
package com.syvidex.features.security.deeplink

import android.net.Uri
import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import com.syvidex.route.deeplink.DeepLinkUriBuilder
import com.syvidex.route.deeplink.FeatureDeepLink
import com.syvidex.shared.resource.ResourceHelper

data class SecurityDeepLink(
    val resourceHelper: ResourceHelper,
    val popUpId: Int,
    val bibitUrlList: List<String>
) : FeatureDeepLink() {
    override fun getUri(): Uri {
        val builder = DeepLinkUriBuilder(resourceHelper.getString(R.string.security_deeplink_uri))
        builder.append(bibitUrlList, "bibitUrlList")
        return builder.build().toUri()
    }

    override val navOptions: NavOptions get() {
        return navOptions {
            // inclusive also removes the popUpId destination itself, and launchSingleTop avoids
            // stacking a second copy on top.
            popUpTo(popUpId) {
                inclusive = true
            }
            launchSingleTop = true
        }
    }
}
