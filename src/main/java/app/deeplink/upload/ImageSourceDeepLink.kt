/*
 * Builds the image-source bottom sheet deep link URI from a pattern read from string resources. It
 * adds the post message ID, file URI, image source, OCR flag and camera type as query parameters.
 */
package app.deeplink.upload

import android.net.Uri
import com.syvidex.shared.resource.ResourceHelper
import com.syvidex.route.deeplink.DeepLinkUriBuilder
import com.syvidex.route.deeplink.FeatureDeepLink

class ImageSourceDeepLink(
    private val resourceHelper: ResourceHelper,
    private val postMessageId: String,
    private val fileUri: String,
    private val cameraType: String,
    private val imageSource: String,
    private val ocrValue: Boolean = false
) : FeatureDeepLink() {
    override fun getUri(): Uri {
        // fileUri is appended without the URLEncoder step that the gallery link applies to its URI
        // list. ocrValue is false unless the caller sets it.
        val uri = DeepLinkUriBuilder(resourceHelper.getString(R.string.deep_link_image_source_bottom_sheet_pattern))
            .appendQuery(postMessageId, "postMessageId")
            .appendQuery(fileUri, "fileUri")
            .appendQuery(imageSource, "imageSource")
            .appendQuery(ocrValue, "ocrValue")
            .appendQuery(cameraType, "cameraType")
            .build()

        return uri.toUri()
    }
}
