package app.crash

import androidx.camera.camera2.internal.Z0_2
import app.instrument.CrashFileUtils
import app.instrument.CrashLogger
import app.instrument.CrashReport
import app.internal.CrashLogFilter
import app.internal.CrashReportingGate
import app.upload.CrashUploadCallback
import com.facebook.internal.instrument.InstrumentData
import org.json.JSONArray

/**
 * Handler to catch crashes
 */
internal class CrashHandler private constructor(private val previousHandler: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {
    /**
     * Saves a crash report when a frame of the stack trace or of one of its causes is SDK code,
     * then passes the crash on to the previous handler.
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        var throwable: Throwable? = e
        var previous: Throwable? = null
        // Follow the cause chain; a cause that points to itself ends the walk
        outer@ while (throwable != null && throwable !== previous) {
            for (element in throwable.stackTrace) {
                if (CrashFileUtils.isSdkElement(element)) {
                    // One matching frame is enough: the report is saved once, not once per SDK
                    // frame or per cause.
                    CrashLogger.log(e)
                    CrashReport(e, InstrumentData.Type.CrashReport).save()
                    break@outer
                }
            }
            previous = throwable
            throwable = throwable.cause
        }
        // This runs whether or not a report was saved, so the previous handler still sees every
        // crash. With no previous handler, the crash goes no further.
        previousHandler?.uncaughtException(t, e)
    }

    companion object {
        private val TAG: String = CrashHandler::class.java.canonicalName
        var instance: CrashHandler? = null

        /**
         * Sends the stored crash reports unless reporting is restricted.
         */
        fun sendCrashReports() {
            // Returning here leaves stored report files on disk for a later call.
            if (CrashReportingGate.isRestricted()) {
                return
            }

            // A missing directory or a failed listing, where listFiles returns null, becomes an
            // empty array.
            val files = CrashFileUtils.getReportDir()?.listFiles(CrashLogFilter(1)) ?: emptyArray()
            val contentArray = files
                // Keep only valid reports
                .map { CrashReport(it) }
                .filter { it.isValid() }
                .sortedWith(Z0_2(4))
            val crashReports = JSONArray()

            // Only send the first five reports
            contentArray.take(5).forEach(crashReports::put)

            // The callback gets the whole valid list, not only the five that are sent.
            CrashFileUtils.sendReports(
                "crash_reports", crashReports,
                CrashUploadCallback(contentArray, 1),
            )
        }
    }
}
