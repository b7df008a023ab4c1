/*
 * Compresses image files with the Compressor library, then renames the result to a timestamp name
 * in the same directory. Both compress functions apply resolution, quality, size and format
 * constraints and pass the output to renameWithTimestamp. Any exception from compressing or
 * renaming becomes a null result. A failed rename is reported through the Koin-provided
 * TrackerHelper, but the new path is returned anyway.
 */
package com.syvidex.shared.image.utils.extensions

import android.content.Context
import android.graphics.Bitmap
import com.syvidex.core.tracker.TrackerHelper
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import id.zelory.compressor.constraint.size
import java.io.File
import java.sql.Timestamp
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object FileExt : KoinComponent {
    // 1920x1920, quality 80, at most 2 MB, JPEG
    @JvmField
    val setStandardCompression: Compression.() -> Unit = {
        resolution(1920, 1920)
        quality(80)
        size(2097152L)
        format(Bitmap.CompressFormat.JPEG)
    }

    suspend fun compressToStandardImage(
        compression: Compression.() -> Unit,
        context: Context,
        file: File
    ): File? {
        return try {
            // The caller's block runs inside Compressor's builder, so passing
            // setStandardCompression applies the 1920x1920, quality 80, 2 MB JPEG settings.
            val compressFile = Compressor.compress(context, file) {
                compression()
            }
            renameWithTimestamp(compressFile)
        } catch (e: Exception) {
            null
        }
    }

    suspend fun customCompressImage(
        file: File,
        context: Context,
        format: Bitmap.CompressFormat,
        maxSizeInBytes: Long
    ): File? {
        return try {
            val compressFile = Compressor.compress(context, file) {
                resolution(1920, 1920)
                quality(80)
                // The size target comes from the caller; 2097152 here would match the standard
                // preset.
                size(maxSizeInBytes)
                format(format)
            }
            renameWithTimestamp(compressFile)
        } catch (e: Exception) {
            null
        }
    }

    // Renames the file in place to the current timestamp, keeping its lower-cased extension
    fun renameWithTimestamp(file: File): File {
        val ext = file.extension.lowercase()
        val dotExt = ".$ext"
        // Removing the name leaves the directory with its trailing separator, e.g. /cache/a.JPG
        // gives /cache/ with ext "jpg".
        val withoutExt = file.absolutePath.removeSuffix(file.name)
        // Timestamp text includes a space and colons, and two calls in the same millisecond yield
        // the same name.
        val timeStamp = Timestamp(System.currentTimeMillis()).toString()
        val newFile = File("${withoutExt}${timeStamp}$dotExt")
        if (!file.renameTo(newFile)) {
            get<TrackerHelper>().trackError("[File] Unable to rename file")
        }
        return newFile
    }
}
