/*
 * Builds the invite deep link URI from a string-resource scheme, with ContactsArgs appended as
 * "args". It does not override navOptions, so the base class value applies.
 */
package com.syvidex.features.ralrotix.deeplink

import android.net.Uri
import com.syvidex.features.ralrotix.R
import com.syvidex.route.deeplink.DeepLinkUriBuilder
import com.syvidex.route.deeplink.NavOptionsDeepLink
import com.syvidex.features.ralrotix.model.ContactsArgs
import com.syvidex.shared.resource.ResourceHelper

data class RalroTixInviteDeepLink(
    private val resourceHelper: ResourceHelper,
    private val args: ContactsArgs,
) : NavOptionsDeepLink() {

    /**
     * The scheme string is looked up again on each call.
     */
    override fun getUri(): Uri {
        return DeepLinkUriBuilder(resourceHelper.getString(R.string.scheme_app_bibit_bareng_invite_deeplink)).apply {
            append(args, "args")
        }.build().toUri()
    }
}
