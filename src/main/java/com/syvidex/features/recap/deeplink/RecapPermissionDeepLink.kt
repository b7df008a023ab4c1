/*
 * Describes navigation to the recap permissions screen. Its URI is a string resource passed
 * through DeepLinkUriBuilder with no query parameters added.
 */
package com.syvidex.features.recap.deeplink

import android.net.Uri
import androidx.navigation.navOptions
import com.syvidex.features.recap.R
import com.syvidex.route.deeplink.DeepLinkUriBuilder
import com.syvidex.route.deeplink.FeatureDeepLink
import com.syvidex.shared.resource.ResourceHelper

class RecapPermissionDeepLink(
    private val resourceHelper: ResourceHelper
) : FeatureDeepLink() {

    override fun getUri(): Uri {
        return DeepLinkUriBuilder(
            resourceHelper.getString(R.string.deeplink_recap_permissions)
        ).build().toUri()
    }

    /**
     * Only the enter and exit animations are set, so the pop animations keep their defaults.
     */
    override val navOptions = navOptions {
        anim {
            enter = R.anim.slide_in_right
            exit = R.anim.slide_out_right
        }
    }

}
