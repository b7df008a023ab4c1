package request

import android.net.Uri
import com.syvidex.route.deeplink.DeepLinkUriBuilder
import com.syvidex.route.deeplink.NavOptionsDeepLink
import com.syvidex.shared.resource.ResourceHelper

/**
 * The page's openEmailApp: opens the inbox e-mail app chooser (ChooseInboxEmailBottomSheet).
 */
class NavigationRequest(private val resourceHelper: ResourceHelper) : NavOptionsDeepLink() {
    override fun getUri(): Uri =
        DeepLinkUriBuilder(resourceHelper.getString(R.string.deep_link_inbox_email_chooser)).build().toUri()
}
