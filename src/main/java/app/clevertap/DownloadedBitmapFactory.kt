/*
 * Builds DownloadedBitmapResult values for two outcomes: a success carrying the bitmap, download
 * time and optional bytes, or a failure holding only a status.
 */
package app.clevertap

import android.graphics.Bitmap
import com.clevertap.android.sdk.network.DownloadedBitmap

object DownloadedBitmapFactory {
    fun success(
        bitmap: Bitmap,
        downloadTime: Long,
        bytes: ByteArray?,
    ): DownloadedBitmapResult =
        DownloadedBitmapResult(
            bitmap = bitmap,
            status = DownloadedBitmap.Status.SUCCESS,
            downloadTime = downloadTime,
            bytes = bytes,
        )

    /**
     * A failure uses -1 as its downloadTime and carries no bitmap or bytes.
     */
    fun failure(status: DownloadedBitmap.Status): DownloadedBitmapResult =
        DownloadedBitmapResult(
            bitmap = null,
            status = status,
            downloadTime = -1,
            bytes = null,
        )
}
