package dialog

import android.net.Uri
import com.syvidex.bibitid.R
import com.syvidex.route.deeplink.FeatureDeepLink
import com.syvidex.shared.resource.ResourceHelper

/** Opens GeneralErrorBottomSheet. */
class GeneralErrorDialog(private val stringProvider: ResourceHelper) : FeatureDeepLink() {
    override fun getUri(): Uri = Uri.parse(stringProvider.getString(R.string.deep_link_general_error_pattern))
}
