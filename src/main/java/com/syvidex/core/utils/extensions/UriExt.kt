/*
 * Copies content behind a content Uri into a randomly named file in the app's files directory and
 * returns that file's absolute path. The content's MIME type picks the extension, and
 * generateGalleryUploadName builds the name. The File and both streams are obtained from Koin with
 * constructor parameters. Any failure along the way gives an empty string instead of throwing.
 */
package com.syvidex.core.utils.extensions

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

object UriExt : KoinComponent {

    /**
     * Number of random characters placed before the date in generated names.
     */
    private const val RANDOM_CHARACTER_AMOUNT_LIMIT = 10

    fun generateGalleryUploadName(ext: String): String {
        // Pool of 36 symbols mixing Char and Int values; joinToString renders the ints as single
        // digits.
        val source = listOf(('a'..'z'), (0..9)).flatten()
        val newFileName = (0 until RANDOM_CHARACTER_AMOUNT_LIMIT).map { source.random() }.joinToString("")
        val date = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
        // Result shape: "gallery-", 10 random symbols, an 8-digit yyyyMMdd date in the default
        // locale, then "." and the extension.
        return "gallery-$newFileName$date.$ext"
    }

    fun Uri.getGalleryFileRealPath(context: Context): String {
        val mimeExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(this))
        // Falls back to "jpeg" when the resolver reports no type or the type has no known
        // extension.
        val fileName = generateGalleryUploadName(mimeExtension ?: "jpeg")
        val targetFile = get<File> { parametersOf(context.filesDir, fileName) }
        // Copies the content into the app's files directory; any failure yields an empty path
        return runCatching {
            // A null descriptor, a failed output stream or any thrown exception leaves the chain
            // null, so orEmpty returns ""; `use` closes the descriptor and both streams.
            context.contentResolver.openFileDescriptor(this, "r")?.use { parcelFileDescriptor ->
                get<FileInputStream> { parametersOf(parcelFileDescriptor.fileDescriptor) }.use { inputStream ->
                    runCatching {
                        get<FileOutputStream> { parametersOf(targetFile) }
                    }.getOrNull()?.use { outputStream ->
                        inputStream.copyTo(outputStream)
                        targetFile.absolutePath
                    }
                }
            }
        }.getOrNull().orEmpty()
    }
}
