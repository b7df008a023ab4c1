package com.syvidex.shared.image.utils

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.extensions.UriExt
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

object FileUtils : KoinComponent {
    /**
     * Get a private file within the app's private directory.
     *
     * This function retrieves a private file within the app's private directory based on the provided file name.
     * It uses the `getDir` method of the [Context] to obtain the private directory and then creates a [File] object.
     *
     * @param context The [Context] to use to retrieve the private directory.
     * @param fileName The name of the private file.
     * @return The [File] object representing the private file, or `null` if an error occurs.
     */
    @JvmStatic
    fun getPrivateFile(context: Context, fileName: String): File? =
        runCatching { File(context.getDir("private", Context.MODE_PRIVATE), fileName) }.getOrNull()

    /**
     * Generate a new unique file name.
     *
     * This function generates a new unique file name for a file. It appends a random alphanumeric string and the current date
     * to the provided [prefixFileName] and adds the specified [ext] as the file extension.
     *
     * @param prefixFileName The prefix file name to which the random string and date are appended.
     * @param ext The desired file extension.
     * @return The generated [String] containing the full file name with the extension.
     */
    @JvmStatic
    fun generateFileName(prefixFileName: String, ext: String): String {
        // Lowercase letters plus the digits 0 to 9 give 36 possible characters for each of the ten
        // random positions.
        val allowedChars = ('a'..'z') + (0..9)
        // For example, prefix "document", ext "pdf" yields "document-k3x9a0b7qz20240115.pdf": ten
        // random characters followed directly by the date with no separator.
        return "$prefixFileName-${List(10) { allowedChars.random() }.joinToString("")}${
            SimpleDateFormat(
                "yyyyMMdd",
                Locale.getDefault()
            ).format(Date())
        }.$ext"
    }

    /**
     * Get a [File] from a content [contentUri].
     *
     * If [isValidImageExtension] rejects the [contentUri], its MIME type is used to determine the file extension,
     * a new file is generated in the app's private directory using [getPrivateFile] and [generateFileName],
     * and the content is copied from the [contentUri] to that file.
     * Otherwise the file is resolved from the gallery's real path of the [contentUri].
     *
     * @receiver The [Context] to use for file operations.
     * @param contentUri The content [contentUri] of the file.
     * @param isValidImageExtension The function to check if the file extension is valid for images.
     * @param onError A callback function to handle errors during file retrieval.
     * @return The [File] object representing the file, or `null` if the private file could not be created.
     */
    @JvmStatic
    fun Context.getFileFromContentUri(
        contentUri: Uri,
        isValidImageExtension: (Uri) -> Boolean,
        onError: (Exception) -> Unit
    ): File? {
        val contentResolver = this.contentResolver

        // Get the MIME type of the content contentUri
        val mimeType = contentResolver.getType(contentUri)
        // An unknown or null MIME type yields an empty extension, so the generated name ends with
        // a bare dot.
        val fileExtension = MimeTypeMap.getSingleton()
            .getExtensionFromMimeType(mimeType) ?: ""

        // Rejected URIs are copied into private storage; accepted ones are resolved to their
        // gallery path without copying.
        return if (!isValidImageExtension(contentUri)) {
            // A null file is not checked here, so the copy below can fail and report through
            // onError while null is still returned.
            val file = getPrivateFile(this, generateFileName("document", fileExtension))

            try {
                // Create the file and open input/output streams to copy the data
                file?.createNewFile()
                // A null descriptor skips the copy silently, leaving an empty file that is still
                // returned.
                this.contentResolver.openFileDescriptor(contentUri, "r")?.use { parcelFileDescriptor ->
                    get<FileInputStream> {
                        parametersOf(parcelFileDescriptor.fileDescriptor)
                    }.use { inputStream ->
                        get<FileOutputStream> {
                            parametersOf(file)
                        }.use { outputStream ->
                            inputStream.copyTo(outputStream, DEFAULT_BUFFER_SIZE)
                        }
                    }
                }
            } catch (ex: Exception) {
                // Errors are reported rather than thrown, so callers may receive a partially
                // written or empty file.
                onError.invoke(ex)
            }
            file
        } else {
            // This branch reads no data; the returned File points to whatever path the helper
            // resolves.
            val realPath = with(UriExt) { contentUri.getGalleryFileRealPath(this@getFileFromContentUri) }
            File(realPath)
        }
    }

    /**
     * Deletes a file from local device storage.
     *
     * @param file The [File] to be deleted.
     * @param onError An optional callback to handle errors during deletion.
     */
    fun deleteFile(file: File, onError: ((Exception) -> Unit)? = null) {
        try {
            // A false return is tracked as an error but not passed to onError; only thrown
            // exceptions reach the callback.
            if (!file.delete()) {
                val formattedLogMessage = "[File] Unable to delete file"
                get<TrackerHelper>().trackError(formattedLogMessage)
            }
        } catch (ex: Exception) {
            onError?.invoke(ex)
        }
    }
}
