/*
 * Holds the upload list for a RecyclerView and maps each item to a row type, chosen from its
 * source or its upload state, and to the matching view holder. The list is changed through
 * addItem, removeItem, removeItemAt and updateItem. Each one notifies a single position and then
 * runs the caller's callback with that position. updateItem finds the old entry by file name, so
 * file names work as keys.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ixrano.binding.UploadCardBinding
import app.ixrano.binding.UploadItemBinding
import app.ixrano.binding.UploadProgressItemBinding
import app.ixrano.binding.UploadThumbnailCardBinding
import com.syvidex.core.utils.delegates.softReference
import com.syvidex.features.ixrano.domain.model.ErrorUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.FileItem
import com.syvidex.features.ixrano.domain.model.SuccessUploadFileItemUiState
import com.syvidex.features.ixrano.ui.camera.ImageCameraViewHolder
import com.syvidex.features.ixrano.ui.galleryfile.gallery.ImageGalleryViewHolder

class FilesAdapter(
    callback: GalleryFileCallbacks,
) : RecyclerView.Adapter<FileItemViewHolder>() {

    /**
     * Each view holder gets this value when it is created.
     */
    val callback by softReference(callback)

    val fileItems: MutableList<FileItem> by lazy {
        mutableListOf()
    }

    override fun getItemCount(): Int = fileItems.size

    /**
     * For example, source 0 in the success state gives 4, which creates a success holder. Source 0
     * in any state other than success or error gives 3, which falls to the loading holder. A
     * non-zero source such as 1 is used as is and creates a gallery holder. An unmatched value
     * also falls to the loading holder.
     */
    override fun getItemViewType(position: Int): Int {
        val fileItem = fileItems[position]
        // A source of 0 means the view type follows the upload state
        return if (fileItem.source == 0) {
            when (fileItem.uiState) {
                is SuccessUploadFileItemUiState -> 4
                is ErrorUploadFileItemUiState -> 5
                else -> 3
            }
        } else {
            fileItem.source
        }
    }

    override fun onBindViewHolder(holder: FileItemViewHolder, position: Int) {
        // A position past the end of the list leaves the holder showing whatever item it had
        // before.
        fileItems.getOrNull(position)?.let {
            holder.setCurrentFileItem(it)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): FileItemViewHolder {
        val inflater: LayoutInflater by lazy { LayoutInflater.from(parent.context) }
        return when (viewType) {
            2 -> {
                ImageCameraViewHolder(
                    UploadThumbnailCardBinding.inflate(inflater, parent, false),
                    callback
                )
            }

            5 -> {
                FileItemFailedViewHolder(
                    UploadItemBinding.inflate(inflater, parent, false),
                    callback
                )
            }

            1 -> {
                ImageGalleryViewHolder(
                    UploadCardBinding.inflate(inflater, parent, false),
                    callback
                )
            }

            4 -> {
                FileItemSuccessViewHolder(
                    UploadProgressItemBinding.inflate(inflater, parent, false),
                    callback
                )
            }

            else -> {
                FileItemLoadingViewHolder(
                    UploadProgressItemBinding.inflate(inflater, parent, false),
                    callback
                )
            }
        }
    }

    fun addItem(
        fileItem: FileItem,
        onAdded: () -> Unit,
    ) {
        fileItems.add(fileItem)
        // This is the last index, so a list that is 3 long after the add gives 2.
        val newItemPosition = fileItems.size - 1
        notifyItemRangeInserted(newItemPosition, 1)
        // The callback runs only after the adapter has been notified.
        onAdded.invoke()
    }

    fun findByFileName(fileName: String): Pair<Int, FileItem>? {
        // When names are duplicated, only the first item with that name is returned.
        return fileItems.find {
            it.fileName == fileName
        }?.let { item ->
            val index = fileItems.indexOf(item).takeIf { it > -1 }
            if (index == null) null else {
                index to item
            }
        }
    }

    fun removeItemAt(
        inPosition: Int,
        onRemoved: Int.() -> Unit,
    ) {
        // A position out of range throws here, before any notify or callback.
        fileItems.removeAt(inPosition)
        notifyItemRangeRemoved(inPosition, 1)
        onRemoved.invoke(inPosition)
    }

    fun removeItem(
        item: FileItem,
        onRemoved: Int.() -> Unit,
    ) {
        // The item is matched by equality. When it is absent, nothing is removed and onRemoved is
        // not called.
        fileItems.indexOf(item).takeIf { it > -1 }?.let {
            removeItemAt(it, onRemoved)
        }
    }

    fun updateItem(
        item: FileItem,
        onAnswered: Int.() -> Unit,
    ) {
        val fileItem = item
        // An item whose name is not in the list is ignored, not added.
        findByFileName(fileItem.fileName)?.also { (position, oldItem) ->
            if (oldItem == fileItem) return@also
            fileItems[position] = fileItem
            notifyItemRangeChanged(position, 1)
            onAnswered.invoke(position)
        }
    }
}
