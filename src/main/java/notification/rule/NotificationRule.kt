/*
 * Sealed base for rules deciding, through shouldNotify, whether a notification should show.
 */
package notification.rule

sealed class NotificationRule(
    val value: Any?,
    expected: Int,
    message: String
) {
    abstract fun shouldNotify(): Boolean
}
