package com.syvidex.route.deeplink

import android.net.Uri
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavOptions
import androidx.navigation.navOptions

public abstract class FeatureDeepLink {

    /**
     * uri to be requested
     */
    public abstract fun getUri(): Uri

    /**
     * Default transitions for every deep link; subclasses may override with their own options.
     * The route's slides by name: numeric anim ids (0x7f0100xx) can't be pinned (README).
     */
    public open val navOptions: NavOptions = navOptions {
        anim {
            enter = com.syvidex.route.R.anim.slide_in_right
            exit = com.syvidex.route.R.anim.slide_out_left
            popEnter = com.syvidex.route.R.anim.slide_in_left
            popExit = com.syvidex.route.R.anim.slide_out_right
        }
    }

    /**
     * The request carries only the uri, so navOptions must be passed separately when navigating.
     */
    public fun buildRequest(): NavDeepLinkRequest {
        return NavDeepLinkRequest.Builder.fromUri(getUri()).build()
    }
}
