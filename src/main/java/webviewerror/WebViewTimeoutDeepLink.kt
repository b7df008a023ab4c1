package webviewerror

import android.net.Uri
import com.syvidex.bibitid.R
import com.syvidex.features.cyritra.model.WebviewTimeoutArgs
import com.syvidex.route.deeplink.DeepLinkUriBuilder
import com.syvidex.route.deeplink.FeatureDeepLink
import com.syvidex.shared.resource.ResourceHelper

/** Opens WebviewTimeoutBottomSheet; its `args` is the timeout's JSON. */
class WebViewTimeoutDeepLink(
    private val args: WebviewTimeoutArgs,
    private val resourceHelper: ResourceHelper
) : FeatureDeepLink() {
    override fun getUri(): Uri =
        DeepLinkUriBuilder(resourceHelper.getString(R.string.deep_link_webview_timeout_pattern))
            .appendQuery(args, "args")
            .build()
            .toUri()
}
