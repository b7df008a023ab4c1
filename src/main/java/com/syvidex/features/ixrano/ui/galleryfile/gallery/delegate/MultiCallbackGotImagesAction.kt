package com.syvidex.features.ixrano.ui.galleryfile.gallery.delegate

import com.syvidex.route.deeplink.FeatureDeepLink
import java.io.File

// Navigates to the deep link built from the picked images, then notifies the callback
class MultiCallbackGotImagesAction(
    val toDeepLink: ((List<String>) -> FeatureDeepLink?)?,
    val files: List<File>,
    val callback: GalleryPickerMultiCallback,
    val delegate: NavGalleryIxraNoDelegateImp
) {
    operator fun invoke() {
        // Passes every picked path in order; an empty list still goes to the builder.
        this.toDeepLink?.invoke(files.map { it.path })?.let {
            delegate.navigationProvider?.invoke()?.navigate(it)
        }
        // Runs even when navigation was skipped, so the callback is always told the pick finished.
        this.callback.onFinished()
    }
}
