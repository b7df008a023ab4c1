package app.liveness2

import android.net.Uri
import com.syvidex.features.liveness.api.deeplink.LivenessDeeplinkBase
import com.syvidex.route.deeplink.DeepLinkUriBuilder
import com.syvidex.shared.resource.ResourceHelper

/** The individual account's liveness screen. */
data class LivenessDeeplink(
    private val resourceHelper: ResourceHelper
) : LivenessDeeplinkBase() {
    override fun getUri(): Uri = DeepLinkUriBuilder(resourceHelper.getString(R.string.liveness_individual_deeplink)).build().toUri()
}
