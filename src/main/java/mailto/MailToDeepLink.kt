package mailto

import android.net.Uri
import com.syvidex.route.deeplink.DeepLinkUriBuilder
import com.syvidex.route.deeplink.NavOptionsDeepLink
import com.syvidex.shared.resource.ResourceHelper
import email.EmailContent

/** Opens the chooser of the mail app that writes [content] (ChooseComposeEmailBottomSheet, argument mailto). */
data class MailToDeepLink(
    private val resourceHelper: ResourceHelper,
    private val content: EmailContent
) : NavOptionsDeepLink() {
    override fun getUri(): Uri {
        val builder = DeepLinkUriBuilder(resourceHelper.getString(R.string.deep_link_compose_email))
        builder.append(content, "mailto")
        return builder.build().toUri()
    }
}
