/*
 * Copies the item for a replacement file, updating its name and upload bundle file while keeping
 * all other fields.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import com.syvidex.features.ixrano.domain.model.FileItem
import java.io.File

class NewFileItemFactory(
    private val item: FileItem,
    private val file: File
) : Function0<FileItem> {

    override fun invoke(): FileItem =
        item.copy(
            fileName = file.name,
            uploadBundle = item.uploadBundle.copy(file = file)
        )
}
