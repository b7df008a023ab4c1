/*
 * Reads the activity's fileChooserMultiDocsViewModel only when invoked, so the property is read at
 * call time rather than at construction.
 */
package com.syvidex.bibitid.ui

import com.syvidex.features.ixrano.presentation.viewmodel.FileChooserMultiDocsViewModel

// { fileChooserMultiDocsViewModel }
internal class FileChooserMultiDocsViewModelProvider(
    private val activity: BibitActivity
) : Function0<FileChooserMultiDocsViewModel> {
    override fun invoke(): FileChooserMultiDocsViewModel {
        return activity.fileChooserMultiDocsViewModel
    }
}
