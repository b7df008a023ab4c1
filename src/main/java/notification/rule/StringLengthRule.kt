/*
 * Notification rule allowing a notification only when the trimmed text is longer than maxLength.
 */
package notification.rule

import logging.Logger

class StringLengthRule(
    private val text: String?,
    private val maxLength: Int,
    private val message: String
) : NotificationRule(text, maxLength, message) {
    override fun shouldNotify(): Boolean {
        // Null text counts as length -1; e.g. " ab " trims to length 2, so with maxLength 2 the
        // rule skips.
        val shouldSkip = text?.trim()?.length ?: -1 <= maxLength
        if (shouldSkip) {
            Logger.log("$message. Not showing notification")
        }
        return !shouldSkip
    }
}
