package com.syvidex.shared.image.presentation.delegate

import java.io.File

/**
 * Hears the result of an image pick: one file, several, or none; [onLaunch] runs as the picker opens.
 */
interface ImagePickerCallback {
    fun onFileSelected(file: File)

    fun onFilesSelected(files: ArrayList<File>)

    fun onCancelled()

    fun onLaunch() {}
}
