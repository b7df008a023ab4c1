package dialog

import android.net.Uri
import com.syvidex.route.deeplink.FeatureDeepLink
import com.syvidex.shared.resource.ResourceHelper

/** Opens the general error sheet (cyritra's GeneralErrorBottomSheet). */
class GeneralErrorDialog(private val resourceHelper: ResourceHelper) : FeatureDeepLink() {
    override fun getUri(): Uri = Uri.parse(resourceHelper.getString(R.string.deep_link_general_error))
}
