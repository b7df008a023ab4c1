package com.syvidex.features.ixrano.domain.model

import android.os.Parcelable
import app.imagetype.ValidImageExtensions
import kotlinx.parcelize.Parcelize

/**
 * A data holder for an upload item
 * @param fileName the file name
 * @param uploadBundle the upload data of the file
 * @param uiState the uiState of upload item process
 * @param source source of the file
 */
@Parcelize
data class FileItem(
    val fileName: String,
    val uploadBundle: UploadBundle,
    val uiState: MultiUploadFileItemUiState,
    val source: Int,
) : Parcelable {

    /**
     * Checks if the file extension is allowed
     * @return false if the lowercase extension is in [ValidImageExtensions.extensions]
     */
    fun isExtensionAllowed() : Boolean {
        // Lowercasing lets "JPG" and "jpg" match alike; a file without an extension yields an
        // empty string.
        val fileExtension = uploadBundle.file.extension.lowercase()
        // Negated: returns true only when the extension is absent from
        // ValidImageExtensions.extensions, so image extensions count as not allowed.
        return !ValidImageExtensions.IMAGE_EXTENSIONS.contains(fileExtension)
    }
}
