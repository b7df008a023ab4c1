/*
 * Builds the liveness deep link URI: the path comes from a string resource, and the institution id
 * is appended under the key institutionId through DeepLinkUriBuilder.
 */
package app.liveness2

import android.net.Uri
import com.syvidex.features.liveness.api.deeplink.LivenessDeeplinkBase
import com.syvidex.route.deeplink.DeepLinkUriBuilder
import com.syvidex.shared.resource.ResourceHelper

data class InstitutionLivenessDeepLink(
    private val institutionId: Int,
    private val resourceHelper: ResourceHelper
) : LivenessDeeplinkBase() {

    override fun getUri(): Uri {
        val path = resourceHelper.getString(R.string.liveness_deeplink)
        val builder = DeepLinkUriBuilder(path)
        builder.append(institutionId, "institutionId")
        return builder.build().toUri()
    }

    companion object
}
