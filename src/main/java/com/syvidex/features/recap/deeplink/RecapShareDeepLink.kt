/*
 * Describes navigation to the recap share screen for one file. The URI starts from a string
 * resource, and the file path is appended as a query parameter before the URI is built.
 */
package com.syvidex.features.recap.deeplink

import android.net.Uri
import androidx.navigation.navOptions
import com.syvidex.features.recap.R
import com.syvidex.route.deeplink.DeepLinkUriBuilder
import com.syvidex.route.deeplink.FeatureDeepLink
import com.syvidex.shared.resource.ResourceHelper

class RecapShareDeepLink(
    private val filePath: String,
    private val resourceHelper: ResourceHelper
) : FeatureDeepLink() {

    override fun getUri(): Uri {
        return DeepLinkUriBuilder(
            resourceHelper.getString(R.string.deeplink_recap_share)
        ).apply {
            // The value comes first and the parameter name second in this call.
            appendQuery(filePath, "filePath")
        }.build().toUri()
    }

    override val navOptions = navOptions {
        anim {
            enter = R.anim.slide_in_right
            exit = R.anim.slide_out_right
        }
    }

}
