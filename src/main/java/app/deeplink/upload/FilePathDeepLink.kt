/*
 * Builds an upload deep link URI from a pattern read from string resources. Its only query
 * parameter is the given file path, under the key filePath.
 */
package app.deeplink.upload

import android.net.Uri
import com.syvidex.shared.resource.ResourceHelper
import com.syvidex.route.deeplink.DeepLinkUriBuilder
import com.syvidex.route.deeplink.FeatureDeepLink

class FilePathDeepLink(
    private val resourceHelper: ResourceHelper,
    private val filePath: String
) : FeatureDeepLink() {
    override fun getUri(): Uri {
        val uri = DeepLinkUriBuilder(resourceHelper.getString(R.string.deep_link_upload_file_path_pattern))
            .appendQuery(filePath, "filePath")
            .build()

        return uri.toUri()
    }
}
