/*
 * Writes a bitmap as a JPEG into the app cache directory under a random name, and deletes files.
 * convertBitmapToFile gets the name from generateUploadImageName, compresses the bitmap into
 * memory, then writes the bytes. Stream errors are only printed, and the file is returned either
 * way.
 */
package com.syvidex.bibitid.utils

import android.content.Context
import android.graphics.Bitmap
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object FileUtils {
    fun convertBitmapToFile(
        context: Context,
        bitmap: Bitmap,
        prefixFileName: String
    ): File {
        val fileNameFormatted: String = generateUploadImageName(prefixFileName)
        val file = File(context.cacheDir, fileNameFormatted).apply {
            createNewFile()
        }
        val bos: ByteArrayOutputStream = ByteArrayOutputStream().apply {
            // Quality 75 on the 0–100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, this)
        }
        val bitmapData: ByteArray = bos.toByteArray()
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(file)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        try {
            fos?.write(bitmapData)
            fos?.flush()
            fos?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return file
    }

    fun generateUploadImageName(prefixFileName: String): String {
        // The pool holds 26 letters plus 10 digits. Mixing Char and Int gives List<Any>, and
        // joining uses each element's toString.
        val charPool: List<Any> = ('a'..'z') + (0..9)
        val randomFilename: String = List(10) { charPool.random() }.joinToString("")
        // For example, prefix "img" gives "img-" plus 10 random characters, then the yyyyMMdd date
        // with no separator, then ".jpeg".
        return "$prefixFileName-$randomFilename${DateUtils.getFormattedCurrentDate(DateUtils.DATE_FORMAT_FILE)}.jpeg"
    }

    fun removeFile(file: File) {
        // Logs only when the file existed; a missing file is skipped without a log.
        if(file.exists()) if (file.delete()) {
            Timber.d("[WEB VIEW] SUCCESS DELETE FILE")
        } else {
            Timber.d("[WEB VIEW] FAILED DELETE FILE")
        }
    }
}
