/*
 * Returns the activity's fileChooserViewModel when invoked, behaving the same as
 * FileChooserViewModelProvider.
 */
package com.syvidex.bibitid.ui

import com.syvidex.features.filepicker.presentation.viewmodel.FileChooserViewModel

// { fileChooserViewModel }
internal class FileChooserViewModelSource(
    private val activity: BibitActivity
) : Function0<FileChooserViewModel> {
    override fun invoke(): FileChooserViewModel {
        return activity.fileChooserViewModel
    }
}
