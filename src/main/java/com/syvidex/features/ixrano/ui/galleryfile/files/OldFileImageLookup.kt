/*
 * Looks up, when invoked, the item with this file name in the fragment's image adapter.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

class OldFileImageLookup(
    private val fragment: ImagesFilesPreviewFragment,
    private val fileName: String
) : Function0<Any?> {

    override fun invoke(): Any? =
        fragment.imageFilesAdapter.findItemByName(fileName)
}
