/*
 * Holds the outcome of a bitmap download with value semantics, where equality, hashing and text
 * compare the byte array by content rather than by reference.
 */
package app.clevertap

import android.graphics.Bitmap
import com.clevertap.android.sdk.network.DownloadedBitmap
import java.util.Arrays

class DownloadedBitmapResult(
    val bitmap: Bitmap?,
    val status: DownloadedBitmap.Status,
    val downloadTime: Long,
    val bytes: ByteArray? = null,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so a subclass instance never equals this one.
        if (javaClass != other?.javaClass) return false

        other as DownloadedBitmapResult

        if (bitmap != other.bitmap) return false
        if (status != other.status) return false
        if (downloadTime != other.downloadTime) return false
        // contentEquals treats two null arrays as equal.
        if (!bytes.contentEquals(other.bytes)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bitmap?.hashCode() ?: 0
        result = 31 * result + status.hashCode()
        result = 31 * result + downloadTime.hashCode()
        // contentHashCode gives 0 for null, which stays consistent with equals.
        result = 31 * result + bytes.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "DownloadedBitmap(bitmap=$bitmap, status=$status, downloadTime=$downloadTime, bytes=${bytes.contentToString()})"
    }
}
