package deeplink.partner

import android.net.Uri
import com.syvidex.route.deeplink.DeepLinkUriBuilder
import com.syvidex.route.deeplink.FeatureDeepLink
import com.syvidex.shared.partner.model.PartnerArgs
import com.syvidex.shared.partner.model.PartnerJourney.Companion.getPartner
import com.syvidex.shared.resource.ResourceHelper

/**
 * The partner screen of the journey's partner (the partner route, then "/jago", "/linkaja" or
 * "/stockbit"), given the partner's arguments as JSON under "args" and the web UI's url under
 * "baseUrl".
 */
data class PartnerDeepLink(
    private val args: PartnerArgs,
    private val resourceHelper: ResourceHelper,
    private val baseUrl: String = ""
) : FeatureDeepLink() {

    override fun getUri(): Uri {
        val partner = args.journey.getPartner().lowercase().replace("_", "")
        // The route comes from string resources; the args go under the "args" query key.
        return DeepLinkUriBuilder(resourceHelper.getString(R.string.route_partner) + "/" + partner).apply {
            append(args, "args")
            append(Uri.encode(baseUrl), "baseUrl")
        }.build().toUri()
    }
}
