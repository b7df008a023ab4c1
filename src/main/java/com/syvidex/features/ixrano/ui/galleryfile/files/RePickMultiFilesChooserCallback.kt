package com.syvidex.features.ixrano.ui.galleryfile.files

import picker.DocPickerRequest
import webview.upload.message.OpenFilePicker
import webview.upload.message.PostMessageCallback

/**
 * The preview's answer to the web file chooser while a file is picked again: the picker opens for
 * one file of the screen's doc type and the chooser's types.
 */
internal class RePickMultiFilesChooserCallback(
    private val fragment: ImagesFilesPreviewFragment,
) : PostMessageCallback() {
    override fun onOpenFilePicker(openFilePicker: OpenFilePicker) {
        val docType = fragment.viewModel.pickedFile.value ?: return
        fragment.uploadViewModel.openFilePicker(
            DocPickerRequest(docType.type, fragment.viewModel.args.postMessageId, 1, openFilePicker.mimeTypes),
        )
    }
}
