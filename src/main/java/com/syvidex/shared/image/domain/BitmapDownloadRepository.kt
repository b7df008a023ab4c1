package com.syvidex.shared.image.domain

import android.graphics.Bitmap
import android.net.Uri

/** Saves an image into the device's pictures, from a content uri or a bitmap. */
interface BitmapDownloadRepository {
    suspend fun downloadBitmap(fileName: String, uri: Uri): Boolean

    suspend fun saveBitmap(fileName: String, bitmap: Bitmap): Boolean
}
