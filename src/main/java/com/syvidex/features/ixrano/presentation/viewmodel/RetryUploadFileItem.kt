/*
 * Finds an item by exact file name, checking singleItems before groupItems; null if neither holds
 * it.
 */
package com.syvidex.features.ixrano.presentation.viewmodel

import com.syvidex.features.ixrano.domain.model.FileItem

internal fun ImagesFilesPreviewViewModel.findRetryFileItem(fileName: String): FileItem? {
    return singleItems.value.find { it.fileName == fileName }
        ?: groupItems.value.find { it.fileName == fileName }
}
