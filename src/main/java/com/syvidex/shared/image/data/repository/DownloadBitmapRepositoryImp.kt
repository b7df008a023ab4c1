/*
 * Decodes an image from a content Uri and saves it as a full-quality PNG into the device's shared
 * images. downloadBitmap reads and decodes the source, then hands the bitmap to saveBitmap.
 * saveBitmap uses a direct file write before Android 10 and a MediaStore pending insert from
 * Android 10 on. Both public methods run on the IO dispatcher and report failures to the tracker.
 * They return false instead of throwing.
 */
package com.syvidex.shared.image.data.repository

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.shared.image.domain.BitmapDownloadRepository
import kotlinx.coroutines.withContext
import java.io.File
import java.io.OutputStream

class DownloadBitmapRepositoryImp(
    private val contentResolver: ContentResolver,
    private val trackerHelper: TrackerHelper
) : BitmapDownloadRepository {

    override suspend fun downloadBitmap(
        fileName: String,
        uri: Uri
    ): Boolean = withContext(DispatchersUtils.IO) {
        // Any exception from opening, decoding or saving is caught below, tracked and turned into
        // false.
        return@withContext try {
            trackerHelper.trackMessage("[File] convertToBitmap converting $uri")
            // use closes the stream once decoding ends. A missing stream and undecodable data both
            // leave bitmap null.
            val bitmap = contentResolver.openInputStream(uri)
                ?.use { BitmapFactory.decodeStream(it) }
            if (bitmap == null) {
                trackerHelper.trackError("[File] convertToBitmap is null")
                return@withContext false
            }

            saveBitmap(
                fileName = fileName,
                bitmap = bitmap
            )
        } catch (e: Exception) {
            val error = "[File] convertToBitmap"
            trackerHelper.trackError(error, e)
            false
        }
    }

    override suspend fun saveBitmap(
        fileName: String,
        bitmap: Bitmap
    ): Boolean = withContext(DispatchersUtils.IO) {
        return@withContext try {
            // VERSION_CODES.Q is API 29; only below it does the legacy public-directory path run.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Before Android 10 the image is written straight into the public Pictures directory
                @Suppress("DEPRECATION")
                return@withContext saveBitmapToPictures(
                    fileName = fileName,
                    resolver = contentResolver,
                    bitmap = bitmap
                )
            }

            // IS_PENDING set to 1 keeps the new row hidden from other apps until the bytes are
            // written and the flag is cleared.
            val inserts: ContentValues = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
            val collection = MediaStore.Images.Media.getContentUri(
                MediaStore.VOLUME_EXTERNAL
            )

            var success = false
            contentResolver.apply {
                // If MediaStore refuses the insert, the method returns false before any stream is
                // opened.
                val imageUri = insert(
                    /* collection = */ collection,
                    /* values = */ inserts
                ) ?: return@withContext false

                // A null output stream skips the block, so success stays false.
                openOutputStream(imageUri)?.use { stream ->
                    success = bitmap.compress(
                        /* format = */ Bitmap.CompressFormat.PNG,
                        /* quality = */ 100,
                        /* stream = */ stream
                    )
                    // The pending flag is cleared only after a successful compress, reusing the
                    // same ContentValues emptied of the earlier columns.
                    if (success) {
                        inserts.clear()
                        inserts.put(MediaStore.MediaColumns.IS_PENDING, 0)
                        // Success requires the update to report exactly one changed row; zero or
                        // several rows count as failure.
                        success = update(
                            /* uri = */ imageUri,
                            /* values = */ inserts,
                            /* where = */ null,
                            /* selectionArgs = */ null
                        ) == 1
                    }
                }

                // The result is final here: true only when both the compress and the flag update
                // succeeded.
                return@withContext success
            }
            success
        } catch (e: Exception) {
            trackerHelper.trackError(
                "[File]",
                Throwable("Download bitmap error", e)
            )
            false
        }
    }

    @Suppress("DEPRECATION")
    private fun saveBitmapToPictures(
        fileName: String,
        resolver: ContentResolver,
        bitmap: Bitmap
    ): Boolean {
        val imageDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES
        )
        val image = File(imageDir, fileName)
        var success = false
        // A null stream leaves success false, and no MediaStore row is inserted.
        val fos: OutputStream? = resolver.openOutputStream(Uri.fromFile(image))

        fos?.use {
            if (bitmap.compress(
                    /* format = */ Bitmap.CompressFormat.PNG,
                    /* quality = */ 100,
                    /* stream = */ it
                )
            ) {
                val values = ContentValues()
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                values.put(MediaStore.MediaColumns.DATA, image.absolutePath)
                // The written file is registered in MediaStore by its absolute path. Success
                // depends on insert returning a row Uri.
                success = resolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
                ) != null
            }
        }
        return success
    }
}
