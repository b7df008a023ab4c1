package com.syvidex.features.ixrano.presentation.uistates

import multiupload.NavFilePickerDelegate

import kotlinx.parcelize.Parcelize

@Parcelize
object MultiUploadNone : MultiUploadDocsUiState() {
    override fun dispatch(callback: NavFilePickerDelegate) {
        // Do Nothing
    }

    override fun toString(): String = "MultiUploadNone"
}
