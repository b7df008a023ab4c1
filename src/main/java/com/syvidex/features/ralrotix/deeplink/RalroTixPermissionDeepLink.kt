/*
 * Defines the permission deep link, whose URI comes from a resource scheme plus ContactsArgs under
 * "args". Navigating through it pops ralroTixFragment inclusively and plays the configured enter
 * and exit animations.
 */
package com.syvidex.features.ralrotix.deeplink

import android.net.Uri
import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import com.syvidex.features.ralrotix.R
import com.syvidex.route.deeplink.DeepLinkUriBuilder
import com.syvidex.route.deeplink.NavOptionsDeepLink
import com.syvidex.features.ralrotix.model.ContactsArgs
import com.syvidex.shared.resource.ResourceHelper

data class RalroTixPermissionDeepLink(
    private val resourceHelper: ResourceHelper,
    private val args: ContactsArgs,
) : NavOptionsDeepLink() {

    /**
     * A getter, so a fresh NavOptions is built every time the property is read.
     */
    override val navOptions: NavOptions get() = androidx.navigation.navOptions {
        // Removes ralroTixFragment and everything above it, so Back skips the screen this link
        // replaces.
        popUpTo(R.id.ralroTixFragment) { inclusive = true }
        anim {
            enter = R.anim.nav_universe_save_enter
            exit = R.anim.nav_universe_exit
        }
    }

    /**
     * The scheme resource is resolved again on every call.
     */
    override fun getUri(): Uri {
        return DeepLinkUriBuilder(resourceHelper.getString(R.string.scheme_app_bibit_bareng_permission_deeplink)).apply {
            append(args, "args")
        }.build().toUri()
    }
}
