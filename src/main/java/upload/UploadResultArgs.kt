package upload

import android.net.Uri
import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import com.syvidex.route.deeplink.DeepLinkUriBuilder
import com.syvidex.route.deeplink.FeatureDeepLink
import com.syvidex.shared.resource.ResourceHelper

/** Opens the image review (ImageReviewFragmentArgs) of a picked or taken file, to upload it for the page's message [callback]. */
data class UploadResultArgs(
    private val resourceHelper: ResourceHelper,
    private val callback: String,
    private val filePath: String,
    private val methodSource: String,
    private val vendorType: String,
    private val submitType: Int,
    private val needCheckLiveliness: Boolean
) : FeatureDeepLink() {
    // The default transitions' ids (0x7f0100xx) can't be had here: the screen slides in as the liveness screens do.
    override val navOptions: NavOptions get() = navOptions {
        anim {
            enter = R.anim.enter_right_to_left
            exit = R.anim.exit_right_to_left
            popEnter = R.anim.exit_left_to_right
            popExit = R.anim.enter_left_to_right
        }
    }

    override fun getUri(): Uri {
        val builder = DeepLinkUriBuilder(resourceHelper.getString(R.string.deep_link_image_review_pattern))
        builder.append(callback, "postMessageId")
        builder.append(Uri.encode(filePath), "filePath")
        builder.append(needCheckLiveliness, "ocrValue")
        builder.append(vendorType, "cameraType")
        builder.append(submitType, "submitType")
        builder.append(methodSource, "imageSource")
        return builder.build().toUri()
    }
}
