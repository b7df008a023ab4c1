/*
 * Supplies several orderings through one Comparator class, with `kind` choosing which one
 * `compare` applies. Kind 0 orders sizes by pixel area, and kind 1 orders by the values returned
 * from `b()`. Kind 2 orders byte arrays by length and then byte by byte. Kinds 3 to 5 put report
 * records with later timestamps first. Any other kind orders files by ascending modification time.
 */
package androidx.camera.camera2.internal

import android.util.Size
import crashreports.CrashReportHandler
import errorreports.ErrorReportData
import guard.ExceptionGuard
import java.io.File
import java.util.Comparator
import reports.ReportData

class Z0_2(val kind: Int) : Comparator<Any?> {

    override fun compare(o1: Any?, o2: Any?): Int {
        return when (kind) {
            0 -> {
                val size = o1 as Size
                val size2 = o2 as Size
                // Widening to Long keeps `width * height` from overflowing Int, and `signum`
                // reduces the difference to -1, 0 or 1. For example, 640x480 (307200) against
                // 1920x1080 (2073600) gives -1.
                java.lang.Long.signum(size.width.toLong() * size.height - size2.width.toLong() * size2.height)
            }
            1 -> (o1 as androidx.camera.core.impl.U_2).b().compareTo((o2 as androidx.camera.core.impl.U_2).b())
            2 -> {
                val bArr = o1 as ByteArray
                val bArr2 = o2 as ByteArray
                // Length decides first, so `[9]` sorts before `[0, 0]` whatever the contents.
                if (bArr.size != bArr2.size) {
                    bArr.size - bArr2.size
                } else {
                    for (i in bArr.indices) {
                        val b = bArr[i]
                        val b2 = bArr2[i]
                        if (b != b2) {
                            // Bytes are signed, so 0x80 (-128) sorts before 0x01. The difference
                            // of two bytes always fits in an Int.
                            return b - b2
                        }
                    }
                    0
                }
            }
            3 -> {
                val fVar = o1 as ReportData
                val fVar2 = o2 as ReportData
                var result = 0
                // If the guard reports `CrashReportHandler` as disabled, or the body throws,
                // `result` stays 0 and the pair counts as equal.
                if (!ExceptionGuard.isDisabled(CrashReportHandler::class.java)) {
                    try {
                        // Newer reports sort first; reports without a timestamp sort last
                        var order = -1
                        val timestamp = fVar.timestamp
                        if (timestamp != null) {
                            val otherTimestamp = fVar2.timestamp
                            order = if (otherTimestamp == null) {
                                1
                            } else {
                                // The operands are reversed, so with timestamps 100 and 200 the
                                // record stamped 200 sorts first.
                                otherTimestamp.compareTo(timestamp)
                            }
                        }
                        result = order
                    } catch (th: Throwable) {
                        ExceptionGuard.handle(CrashReportHandler::class.java, th)
                    }
                }
                result
            }
            // Uses the same ordering as kind 3 but without the guard, so an exception propagates
            // to the sorting caller.
            4 -> {
                val fVar = o1 as ReportData
                val fVar2 = o2 as ReportData
                var order = -1
                val timestamp = fVar.timestamp
                if (timestamp != null) {
                    val otherTimestamp = fVar2.timestamp
                    order = if (otherTimestamp == null) {
                        1
                    } else {
                        otherTimestamp.compareTo(timestamp)
                    }
                }
                order
            }
            // Applies the same timestamp rule to `ErrorReportData` records.
            5 -> {
                val bVar = o1 as ErrorReportData
                val bVar2 = o2 as ErrorReportData
                var order = -1
                val timestamp = bVar.timestamp
                if (timestamp != null) {
                    val otherTimestamp = bVar2.timestamp
                    order = if (otherTimestamp == null) {
                        1
                    } else {
                        otherTimestamp.compareTo(timestamp)
                    }
                }
                order
            }
            else -> java.lang.Long.compare((o1 as File).lastModified(), (o2 as File).lastModified())
        }
    }
}
