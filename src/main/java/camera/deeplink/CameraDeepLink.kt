package camera.deeplink

import android.net.Uri
import com.syvidex.route.deeplink.DeepLinkUriBuilder
import com.syvidex.route.deeplink.FeatureDeepLink
import com.syvidex.shared.resource.ResourceHelper

/** Opens the upload camera (CameraFragmentArgs) for the page's message [postMessageId]; the request code is its submit type. */
data class CameraDeepLink(
    private val resourceHelper: ResourceHelper,
    private val postMessageId: String,
    private val cameraType: String,
    private val submitType: Int,
    private val hasOcr: Boolean,
    private val ocrValue: Boolean = false,
    private val code: String? = null
) : FeatureDeepLink() {
    override fun getUri(): Uri {
        val builder = DeepLinkUriBuilder(resourceHelper.getString(R.string.deep_link_camera_pattern))
        builder.append(postMessageId, "postMessageId")
        builder.append(cameraType, "cameraType")
        builder.append(submitType, "submitType")
        builder.append(hasOcr, "hasOcr")
        builder.append(ocrValue, "ocrValue")
        builder.append(code?.takeIf { it.isNotEmpty() }, "code")
        return builder.build().toUri()
    }
}
