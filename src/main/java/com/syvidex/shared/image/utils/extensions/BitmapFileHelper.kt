/*
 * Writes a bitmap into the app's cache directory as a compressed file and turns that file into a
 * content Uri through FileProvider. getBitmapUri first calls saveBitmapToCache, then asks
 * FileProvider for a Uri under the shared authority. That authority has to match the provider
 * declared for the app, or getUriForFile cannot resolve the file.
 */
package com.syvidex.shared.image.utils.extensions

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import com.syvidex.shared.image.utils.FileUtils
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import timber.log.Timber

object BitmapFileHelper {
    @JvmField
    val authority: String = ProviderAuthority().authority

    @JvmStatic
    fun Bitmap.saveBitmapToCache(
        context: Context,
        prefixFileName: String,
        quality: Int,
        ext: String,
        compressFormat: Bitmap.CompressFormat
    ): File {
        val fileName = FileUtils.generateFileName(prefixFileName, ext)
        val file = File(context.cacheDir, fileName)
        file.createNewFile()
        val out = ByteArrayOutputStream()
        // The whole bitmap is encoded into memory first, so the file is opened only once the bytes
        // exist.
        compress(compressFormat, quality, out)
        val bitmapData = out.toByteArray()
        // If the stream cannot be opened, the error is logged and the file is still returned,
        // possibly empty.
        val outputStream = try {
            SentryFileOutputStream.Factory.create(FileOutputStream(file), file)
        } catch (exception: FileNotFoundException) {
            Timber.e("[File] output stream -> ${exception.message}")
            null
        }
        // A write failure is only logged, so callers always get the file back and must not assume
        // it is complete.
        try {
            outputStream?.apply {
                write(bitmapData)
                flush()
                close()
            }
        } catch (exception: IOException) {
            Timber.e("[File] write -> ${exception.message}")
        }
        return file
    }

    @JvmStatic
    fun getBitmapUri(
        bitmap: Bitmap,
        context: Context,
        fileName: String,
        quality: Int,
        ext: String,
        compressFormat: Bitmap.CompressFormat
    ): Uri {
        val file = bitmap.saveBitmapToCache(context, fileName, quality, ext, compressFormat)
        return FileProvider.getUriForFile(context, authority, file)
    }
}
