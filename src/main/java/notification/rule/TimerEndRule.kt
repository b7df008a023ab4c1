/*
 * Notification rule allowing a notification only when timerEnd is defined and above the threshold.
 */
package notification.rule

import logging.Logger

class TimerEndRule(
    private val timerEnd: Int,
    private val threshold: Int,
    private val message: String
) : NotificationRule(timerEnd, threshold, message) {
    override fun shouldNotify(): Boolean {
        // Int.MIN_VALUE marks an undefined timer end; it is rejected with its own log line instead
        // of the caller's message.
        if (timerEnd == Int.MIN_VALUE) {
            Logger.log("Timer End Value not defined. Not showing notification")
            return false
        }

        val shouldSkip = timerEnd <= threshold
        if (shouldSkip) {
            Logger.log("$message. Not showing notification")
        }
        return !shouldSkip
    }
}
