/*
 * Callable that calls showAlert(false) on the navigation view model, skipped when provider or
 * result is null.
 */
package com.syvidex.features.cyritra.ui.delegate

internal class GalleryAndUploadHideLoading(private val outer: NavigationOpenGalleryOnlyDelegateImp) : () -> Unit {
    override fun invoke() {
        outer.navigationViewModelProvider?.invoke()
            ?.showAlert(false)
    }
}
