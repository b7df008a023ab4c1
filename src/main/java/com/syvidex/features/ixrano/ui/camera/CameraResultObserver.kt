package com.syvidex.features.ixrano.ui.camera

import androidx.lifecycle.Observer

/**
 * Observer shared by several result streams of the fragment; [type] selects which one it handles.
 */
class CameraResultObserver(
    private val fragment: CameraMultiDocsFragment,
    private val type: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val res = value as Pair<*, *>
                // Type 0 passes the result pair back to the previous screen under
                // "key_image_result", then hides the result view.
                fragment.navController?.l()?.a()?.e(res, "key_image_result")
                fragment.docsViewModel.showResultView(false)
            }
            1 -> { // removes the file with the given name from the view model and the list
                val data = (value as String)
                // A name with no matching file does nothing, so a repeated removal is harmless.
                val fileItem = fragment.viewModel.findFileByName(data)
                fileItem?.let { item ->
                    fragment.viewModel.removeFile(item.fileName)
                    // The view model is updated before the adapter, so the list never shows a file
                    // the view model has already dropped.
                    fragment.filesAdapter.removeAndUpdate(item) { }
                }
            }
            2 -> {
                fragment.viewModel.retryUpload(value as String)
            }
            else -> {
                // Any type other than 0, 1 or 2 treats the value as an adapter tag; an unknown tag
                // or an item with a null second part is ignored.
                val data = value as String
                val adapterData = fragment.filesAdapter.findByTag(data)
                adapterData?.let { item ->
                    fragment.onFileEdited(item.second ?: return)
                }
            }
        }
    }
}
