/*
 * Base RecyclerView holder for file rows that keeps the FileItem it was last bound to, so callers
 * can read it back.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syvidex.features.ixrano.domain.model.FileItem

abstract class FileItemViewHolder(itemView: View, callback: GalleryFileCallbacks?) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Exposed as a plain Java field and stays null until setCurrentFileItem first runs.
     */
    @JvmField
    var currentFileItem: FileItem? = null

    open fun setCurrentFileItem(item: FileItem) {
        currentFileItem = item
    }
}
