/*
 * Handles each file chooser event by passing it a new FileUploadCallbackImpl that wraps the
 * fragment.
 */
package com.syvidex.features.cyritra.ui

import webview.upload.message.FileChooserEvent

class CyriTraFragmentSetupFlowCollector2(private val fragment: CyriTraFragment) : (FileChooserEvent) -> Unit {
    override fun invoke(uiState: FileChooserEvent) {
        uiState.handle(FileUploadCallbackImpl(fragment))
    }

}
