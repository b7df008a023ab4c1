/*
 * Builds a navigation deep link URI from a base string read from resources, with no query
 * parameters added, unlike ArgsDeepLinkRoute.
 */
package app.deeplink

import android.net.Uri
import com.syvidex.route.deeplink.DeepLinkUriBuilder
import com.syvidex.route.deeplink.NavOptionsDeepLink
import com.syvidex.shared.resource.ResourceHelper

class DefaultDeepLinkRoute(
    val resourceHelper: ResourceHelper
) : NavOptionsDeepLink() {
    override fun getUri(): Uri {
        // app string resource id
        return DeepLinkUriBuilder(resourceHelper.getString(2131951758))
            .build()
            .toUri()
    }
}
