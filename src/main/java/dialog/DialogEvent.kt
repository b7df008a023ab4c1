package dialog

import android.net.Uri
import com.syvidex.bibitid.R
import com.syvidex.route.deeplink.FeatureDeepLink
import com.syvidex.shared.resource.ResourceHelper

/** Opens TechnicalErrorBottomSheet with a title and a message (its args title/subtitle). */
class DialogEvent(
    private val resourceHelper: ResourceHelper,
    private val title: String?,
    private val message: String?
) : FeatureDeepLink() {
    override fun getUri(): Uri =
        Uri.parse(resourceHelper.getString(R.string.deep_link_technical_error_pattern)).buildUpon()
            .apply { title?.let { appendQueryParameter("title", it) } }
            .apply { message?.let { appendQueryParameter("subtitle", it) } }
            .build()
}
