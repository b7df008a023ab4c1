package app.deeplink.upload

import android.net.Uri
import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import com.syvidex.shared.resource.ResourceHelper
import com.syvidex.route.deeplink.DeepLinkUriBuilder
import com.syvidex.route.deeplink.FeatureDeepLink
import java.net.URLEncoder

/**
 * isSensitive travels with the URIs so the target screen can decide how to treat them.
 */
class GallerySourceDeepLink(
    private val resourceHelper: ResourceHelper,
    private val postMessageId: String,
    private val type: String,
    private val isGallerySource: Boolean,
    private val urisAsString: String,
    private val isSensitive: Boolean
) : FeatureDeepLink() {
    override fun getUri(): Uri {
        val uri = DeepLinkUriBuilder(resourceHelper.getString(R.string.deep_link_gallery_source_pattern))
            .appendQuery(postMessageId, "postMessageId")
            .appendQuery(type, "type")
            .appendQuery(URLEncoder.encode(urisAsString, "UTF-8"), "urisAsString")
            .appendQuery(isGallerySource, "isGallerySource")
            .appendQuery(isSensitive, "isSensitive")
            .build()
        return uri.toUri()
    }

    /**
     * The default slides of FeatureDeepLink by name: its numeric anim ids (0x7f010031-35, the route's
     * slide_* in that order) can't be pinned in this build.
     */
    override val navOptions: NavOptions
        get() = navOptions {
            anim {
                enter = R.anim.slide_in_right
                popEnter = R.anim.slide_in_left
                exit = R.anim.slide_out_left
                popExit = R.anim.slide_out_right
            }
        }
}
