package com.syvidex.shared.image.domain

import android.content.ContentResolver
import android.net.Uri
import android.webkit.MimeTypeMap
import app.imagetype.ValidImageExtensions
import java.io.File

/**
 * Use case to detect the extension of an image
 *
 * Note: this usecase will determine the MIME type instead of scanning the header of the image
 * (e.g., by looking at magic numbers)
 */
class ImageExtensionUseCase(private val contentResolver: ContentResolver) {

    fun isValidExtension(uri: Uri): Boolean {
        // The extension comes from the resolver's MIME type, not the file bytes; an unknown type
        // gives an empty string, which only matches if the allowed set holds it.
        val mimeTypeMap by lazy { MimeTypeMap.getSingleton() }
        val extension by lazy {
            mimeTypeMap
                .getExtensionFromMimeType(
                    contentResolver.getType(uri)
                )
                .orEmpty()
                .lowercase()
        }
        return ValidImageExtensions.IMAGE_EXTENSIONS.contains(extension)
    }

    companion object {
        fun isValidFileExtension(file: File): Boolean {
            // Uses only the text after the last dot in the name, lowercased, so "A.PNG" and
            // "a.png" match alike.
            val extension by lazy { file.extension.lowercase() }
            return ValidImageExtensions.IMAGE_EXTENSIONS.contains(extension)
        }
    }
}
