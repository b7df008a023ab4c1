package com.syvidex.features.cyritra.ui

import com.syvidex.features.security.deeplink.SecurityDeepLink
import com.syvidex.route.deeplink.FeatureDeepLink
import org.koin.android.ext.android.get
import com.syvidex.shared.resource.ResourceHelper

/**
 * Suspend block launched by [CyriTraObserver13]: builds the security deep link from the
 * resource helper resolved in the fragment's Koin scope and the list of base URLs.
 */
internal class CyriTraObserver13Suspend(private val fragment: CyriTraFragment) {
    suspend operator fun invoke(): FeatureDeepLink {
        // Resolved from the fragment's Koin scope on each call, so each launch builds the link
        // from the current binding rather than a cached one.
        val resourceHelper: ResourceHelper = fragment.get()
        // The list of base URLs is read at call time, so config changes made before the launch are
        // picked up.
        val urls = fragment.appConfigProvider.listUrlBibit()
        // Android resource id
        return SecurityDeepLink(resourceHelper, 2131361892, urls.filterNotNull())
    }
}
