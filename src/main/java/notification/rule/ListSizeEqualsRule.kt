/*
 * Notification rule that allows a notification only when the list is non-null and has exactly
 * expectedSize items, logging the message otherwise.
 */
package notification.rule

import logging.Logger

class ListSizeEqualsRule(
    private val list: List<*>?,
    private val expectedSize: Int,
    private val message: String
) : NotificationRule(list, expectedSize, message) {
    override fun shouldNotify(): Boolean {
        val shouldSkip = list == null || list.size != expectedSize
        if (shouldSkip) {
            Logger.log("$message. Not showing notification")
        }
        return !shouldSkip
    }
}
