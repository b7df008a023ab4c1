/*
 * Builds the upload information deep link URI from a string resource path, adding two arguments
 * through DeepLinkUriBuilder.
 */
package app.uploaddoc.deeplink

import android.net.Uri
import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.features.uploaddoc.model.UploadInformationArgs
import com.syvidex.features.uploaddoc.ui.imagereview.ImageReviewFragmentArgs
import com.syvidex.route.deeplink.DeepLinkUriBuilder
import com.syvidex.route.deeplink.NavOptionsDeepLink
import com.syvidex.shared.resource.ResourceHelper

data class InformationDeepLink(
    private val resourceHelper: ResourceHelper,
    private val uploadInformationArgs: UploadInformationArgs,
    private val imageReviewArgs: ImageReviewFragmentArgs
) : NavOptionsDeepLink() {

    override fun getUri(): Uri {
        val path = resourceHelper.getString(R.string.upload_information_deeplink)
        val builder = DeepLinkUriBuilder(path)
        builder.append(uploadInformationArgs, "bottomSheetArgs")
        // imageReviewArgs is first turned into a string by GsonExt's serialize.
        // uploadInformationArgs, above, goes to append as it is, under the key bottomSheetArgs.
        builder.append(with(GsonExt) { imageReviewArgs.serialize() }, "imageReviewArgs")
        return builder.build().toUri()
    }
}
