/*
 * Builds the deep link into the third-party UI screen. Its uri carries the partner navigation
 * args, and its navigation options set slide transitions and a single-top launch.
 */
package com.syvidex.features.thirdpartyui.deeplink

import android.net.Uri
import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import com.syvidex.features.thirdpartyui.R
import com.syvidex.route.deeplink.DeepLinkUriBuilder
import com.syvidex.route.deeplink.FeatureDeepLink
import navargs.PartnerNavArgs
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import com.syvidex.shared.resource.ResourceHelper

internal data class ThirdPartyUiDeepLink(
    private val partnerNavArgs: PartnerNavArgs
) : FeatureDeepLink(), KoinComponent {

    /**
     * Reads the base deep link string through a ResourceHelper fetched from Koin on each call,
     * then appends the args under the key args.
     */
    override fun getUri(): Uri =
        get<ResourceHelper>().getString(R.string.sharedui_deeplink).run {
            DeepLinkUriBuilder(this).apply {
                append(partnerNavArgs, "args")
            }.build().toUri()
        }

    override val navOptions: NavOptions
        get() = navOptions {
            anim {
                enter = R.anim.slide_in_right
                popEnter = R.anim.slide_in_left
                exit = R.anim.slide_out_left
                popExit = R.anim.slide_out_right
            }
            // Reuses an instance already on top, so repeated navigation does not stack duplicate
            // screens.
            launchSingleTop = true
        }
}
