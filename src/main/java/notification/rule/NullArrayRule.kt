/*
 * Notification rule that allows a notification only when the JSON array is non-null, logging the
 * message when it is null.
 */
package notification.rule

import logging.Logger
import org.json.JSONArray

class NullArrayRule(
    private val array: JSONArray?,
    threshold: Int,
    private val message: String
) : NotificationRule(array, threshold, message) {
    override fun shouldNotify(): Boolean {
        val shouldSkip = array == null
        if (shouldSkip) {
            Logger.log("$message. Not showing notification")
        }
        return !shouldSkip
    }
}
