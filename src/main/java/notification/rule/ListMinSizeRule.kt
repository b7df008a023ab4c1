/*
 * Notification rule that allows a notification only when the list is non-null and holds at least
 * minSize items, logging the message otherwise.
 */
package notification.rule

import logging.Logger

class ListMinSizeRule(
    private val list: List<*>?,
    private val minSize: Int,
    private val message: String
) : NotificationRule(list, minSize, message) {
    override fun shouldNotify(): Boolean {
        val shouldSkip = list == null || list.size < minSize
        if (shouldSkip) {
            Logger.log("$message. Not showing notification")
        }
        return !shouldSkip
    }
}
