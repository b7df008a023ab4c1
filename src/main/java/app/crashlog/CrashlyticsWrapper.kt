/*
 * Sends errors and timestamped log lines to Firebase Crashlytics through the BaseTracker
 * interface.
 */
package app.crashlog

import com.syvidex.core.tracker.BaseTracker
import com.syvidex.core.utils.DateUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsWrapper(
    private val crashlytics: FirebaseCrashlytics
) : BaseTracker {

    override fun trackError(throwable: Throwable) {
        crashlytics.recordException(throwable)
    }

    override fun trackMessage(message: String) {
        // If the formatted time is null, the epoch milliseconds are used as the prefix instead.
        val now = DateUtils.getFormattedCurrentDate(DATE_FORMAT)
            ?: System.currentTimeMillis().toString()

        val finalMessage = now + " " + message
        crashlytics.log(finalMessage)

        // Long lines are logged a second time with the message cut to the limit
        if (finalMessage.length > MAX_LOG_LENGTH) {
            // The length check includes the timestamp prefix. With a 16-character time plus a
            // space, a 2,990-character message gives 3,007 and is logged twice, and take(3000)
            // keeps all 2,990 characters.
            crashlytics.log(now + " CONCATENATED: " + message.take(MAX_LOG_LENGTH))
        }
    }

    companion object {
        private const val DATE_FORMAT = "HH:mm:ss:SSS z"
        private const val MAX_LOG_LENGTH = 3000
    }
}
