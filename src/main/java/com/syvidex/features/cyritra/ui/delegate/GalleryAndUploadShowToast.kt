/*
 * Callable that shows its message as a toast on the outer delegate's fragment, skipped when the
 * provider or fragment is null.
 */
package com.syvidex.features.cyritra.ui.delegate

import com.syvidex.shared.uikit.utils.extensions.ToastExt.showToast

internal class GalleryAndUploadShowToast(
    private val outer: NavigationOpenGalleryOnlyDelegateImp,
    private val message: String
) : () -> Unit {
    override fun invoke() {
        outer.fragmentProvider?.invoke()?.let { it.showToast(message) }
    }
}
