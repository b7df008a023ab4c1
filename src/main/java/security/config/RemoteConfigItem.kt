/*
 * Sealed base for remote config entries; subclasses must supply enabled and message.
 */
package security.config

sealed class RemoteConfigItem(
    val enabled: Boolean,
    val strict: Boolean = false,
    val priority: Int = 0,
    val prefix: String = "",
    val message: String
)
