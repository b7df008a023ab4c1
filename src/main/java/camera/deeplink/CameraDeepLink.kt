package camera.deeplink

import android.net.Uri
import androidx.navigation.NavOptions
import androidx.navigation.navOptions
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
