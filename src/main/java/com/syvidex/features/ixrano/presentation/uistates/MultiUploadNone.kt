/*
 * Singleton idle state whose dispatch leaves the delegate untouched and whose toString prints a
 * fixed name.
 */
package com.syvidex.features.ixrano.presentation.uistates

import com.syvidex.features.ixrano.ui.filepicker.delegate.NavFilePickerDelegate

import kotlinx.parcelize.Parcelize

@Parcelize
object MultiUploadNone : MultiUploadDocsUiState() {
    override fun dispatch(callback: NavFilePickerDelegate) {
        // Do Nothing
    }

    override fun toString(): String = "MultiUploadNone"
}
