/*
 * Sends a file chooser event to the fragment's re-pick callback, which is read from its lazy
 * holder on each event.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import webview.upload.message.FileChooserEvent

internal class UiStateEventDispatch(
    private val fragment: ImagesFilesPreviewFragment
) : (FileChooserEvent) -> Unit {
    override fun invoke(event: FileChooserEvent) {
        event.dispatch(fragment.rePickMultiFilesChooserCallback.value)
    }
}
