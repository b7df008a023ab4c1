/*
 * Builds the camera multi-docs deep link URI from a pattern held in string resources. It adds
 * query values for the post message ID, camera type and submit type, plus the multi-take and OCR
 * flags.
 */
package app.deeplink.upload

import android.net.Uri
import com.syvidex.shared.resource.ResourceHelper
import com.syvidex.route.deeplink.DeepLinkUriBuilder
import com.syvidex.route.deeplink.FeatureDeepLink

data class CameraMultiDocsDeepLink(
    private val resourceHelper: ResourceHelper,
    private val postMessageId: String,
    private val cameraType: String,
    private val submitType: Int,
    private val isMultiTake: Boolean = false,
    private val hasOcr: Boolean = false,
    private val isOcr: Boolean = false
) : FeatureDeepLink() {
    override fun getUri(): Uri {
        // Parameters are appended in this chain's order, not the constructor's order. isOcr is
        // sent under the key ocrValue, and each flag is false unless the caller sets it.
        val uri = DeepLinkUriBuilder(resourceHelper.getString(R.string.deep_link_camera_multi_docs_pattern))
            .appendQuery(postMessageId, "postMessageId")
            .appendQuery(cameraType, "cameraType")
            .appendQuery(isMultiTake, "isMultiTake")
            .appendQuery(submitType, "submitType")
            .appendQuery(hasOcr, "hasOcr")
            .appendQuery(isOcr, "ocrValue")
            .build()

        return uri.toUri()
    }
}
