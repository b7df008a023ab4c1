package com.syvidex.features.ixrano.ui.galleryfile.gallery.delegate

import com.syvidex.route.deeplink.FeatureDeepLink
import java.io.File

// Navigates to the deep link built from the picked image, then notifies the callback
class SingleCallbackGotImageAction(
    val toDeepLink: ((String) -> FeatureDeepLink?)?,
    val file: File,
    val callback: GalleryPickerSingleCallback,
    val delegate: NavGalleryIxraNoDelegateImp
) {
    operator fun invoke() {
        // Navigation is skipped when no deep link builder is set or it returns null for this path.
        this.toDeepLink?.invoke(file.path ?: "")?.let {
            delegate.navigationProvider?.invoke()?.navigate(it)
        }
        // Runs even when navigation was skipped, so the callback is always told the pick finished.
        callback.onFinished()
    }
}
