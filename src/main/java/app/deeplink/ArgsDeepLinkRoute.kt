/*
 * Builds a navigation deep link URI from a base string read from resources, with the given
 * arguments appended as a query under the key args.
 */
package app.deeplink

import android.net.Uri
import com.syvidex.route.deeplink.DeepLinkUriBuilder
import com.syvidex.route.deeplink.NavOptionsDeepLink
import navigation.DeepLinkArgs
import com.syvidex.shared.resource.ResourceHelper

class ArgsDeepLinkRoute(
    val args: DeepLinkArgs,
    val resourceHelper: ResourceHelper
) : NavOptionsDeepLink() {
    override fun getUri(): Uri {
        // app string resource id
        val builder = DeepLinkUriBuilder(resourceHelper.getString(2131951757))
        builder.appendQuery(args, "args")
        return builder
            .build()
            .toUri()
    }
}
