/*
 * Reports whether the fragment's upload tracker accepts the file's extension, evaluated at call
 * time.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import java.io.File

class IsNewFileImageCheck(
    private val fragment: ImagesFilesPreviewFragment,
    private val file: File
) : Function0<Boolean> {

    override fun invoke(): Boolean =
        fragment.uploadTracker.value.isValidFileExtension(file)
}
