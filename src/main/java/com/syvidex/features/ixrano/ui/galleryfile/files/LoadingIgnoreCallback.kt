/*
 * Index callback that does nothing, for callers that must pass a handler.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

internal object LoadingIgnoreCallback : (Int) -> Unit {
    override fun invoke(ignored: Int) {
        // ignore callback
    }
}
