package deeplink.partner

import android.net.Uri
import com.syvidex.route.deeplink.DeepLinkUriBuilder
import com.syvidex.route.deeplink.FeatureDeepLink
import com.syvidex.shared.partner.model.PartnerArgs
import jago.model.JagoArgs
import com.syvidex.shared.resource.ResourceHelper

class PartnerDeepLink(
    private val args: JagoArgs,
    private val resourceHelper: ResourceHelper,
) : FeatureDeepLink() {

    override val uri: Uri
        get() {
            // The route comes from string resources and the Jago args are mapped to PartnerArgs
            // under the "args" query key.
            return DeepLinkUriBuilder(resourceHelper.getString(R.string.route_partner))
                .appendQuery(
                    PartnerArgs(
                        isTransparent = args.isRequireHardwareAcceleration,
                        journey = args.journey,
                        url = args.loadUrl,
                    ),
                    "args"
                )
                .build()
                .toUri()
        }
}
