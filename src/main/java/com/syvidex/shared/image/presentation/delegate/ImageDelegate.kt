package com.syvidex.shared.image.presentation.delegate

import com.syvidex.route.deeplink.FeatureDeepLink

/** The host that opens the camera for the web page; [deeplink] gets the taken image's path. */
interface ImageDelegate {
    fun openCamera(deeplink: (String) -> Unit)

    /** Picks one image from the gallery and opens the deep link [deeplink] makes of its path. */
    fun openGallery(deeplink: (String) -> FeatureDeepLink?)
}
