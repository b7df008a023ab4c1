/*
 * Handles LiveData changes in one of three ways. Mode 0 retries the upload of the named file. Mode
 * 1 opens the matching file in the fragment. Any other mode hands the value to obj, which must be
 * a function.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import androidx.lifecycle.Observer

// One observer class shared by several observers; type selects the behaviour
class FilesLiveDataObserver(private val obj: Any, private val type: Int) :
    Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                // Both casts throw ClassCastException if value is not a String or obj is not the
                // preview fragment.
                val fileName = value as String
                val fragment = obj as ImagesFilesPreviewFragment
                fragment.viewModel.retryUploadByName(fileName)
            }

            1 -> {
                val fileName = value as String
                val fragment = obj as ImagesFilesPreviewFragment

                // The PDF list is searched before the image list, so a name in both resolves to
                // the PDF entry. If neither list matches, nothing is selected.
                val pdfResult = fragment.pdfFilesAdapter.findByFileName(fileName)?.second
                    ?: fragment.imageFilesAdapter.findByFileName(fileName)?.second

                pdfResult?.let { fragment.onFileSelected(it) }
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                (obj as (Any?) -> Unit)(value)
            }
        }
    }
}
