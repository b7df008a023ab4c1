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
     */
    public open val navOptions: NavOptions = navOptions {
        anim {
            enter = 2130772018
            exit = 2130772020
            popEnter = 2130772017
            popExit = 2130772021
        }
    }

    /**
     * The request carries only the uri, so navOptions must be passed separately when navigating.
     */
    public fun buildRequest(): NavDeepLinkRequest {
        return NavDeepLinkRequest.Builder.fromUri(getUri()).build()
    }
}
