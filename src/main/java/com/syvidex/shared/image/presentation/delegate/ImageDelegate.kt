package com.syvidex.shared.image.presentation.delegate

/** The host that opens the camera for the web page; [deeplink] gets the taken image's path. */
interface ImageDelegate {
    fun openCamera(deeplink: (String) -> Unit)
}
