/*
 * Builds the gallery-source deep link URI from a pattern read from string resources. It attaches
 * the post message ID, the type, the serialized list of selected URIs, and the gallery-source and
 * sensitivity flags as query parameters.
 */
package app.deeplink.upload

import android.net.Uri
import com.syvidex.shared.resource.ResourceHelper
import com.syvidex.route.deeplink.DeepLinkUriBuilder
import com.syvidex.route.deeplink.FeatureDeepLink
import java.net.URLEncoder

class GallerySourceDeepLink(
    private val resourceHelper: ResourceHelper,
    private val postMessageId: String,
    private val type: String,
    private val isGallerySource: Boolean,
    private val urisAsString: String,
    private val isSensitive: Boolean
) : FeatureDeepLink() {
    override fun getUri(): Uri {
        // Only urisAsString is URL-encoded here, as UTF-8, before it is appended. The other values
        // go to appendQuery as given.
        val uri = DeepLinkUriBuilder(resourceHelper.getString(R.string.deep_link_gallery_source_pattern))
            .appendQuery(postMessageId, "postMessageId")
            .appendQuery(type, "type")
            .appendQuery(URLEncoder.encode(urisAsString, "UTF-8"), "urisAsString")
            .appendQuery(isGallerySource, "isGallerySource")
            .appendQuery(isSensitive, "isSensitive")
            .build()
        return uri.toUri()
    }
}
