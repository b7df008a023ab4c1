package security.config

/**
 * What the device-security check found: `message` is the status logged and set as the crash-report
 * key; only [SecurityStatuses] (nothing found, also the fallback when a check fails) is secure.
 */
sealed class SecurityStatus(val message: String, val secure: Boolean = false)

object SecurityStatuses : SecurityStatus("secure", true) {
    val FALLBACK: SecurityStatus get() = this
}

object DebuggerDetected : SecurityStatus("debugger_detected")

object WirelessDebugDetected : SecurityStatus("wireless_debug_detected")

data class ThreatDetected(
    val isForceClose: Boolean,
    val blockMessage: String,
    val key: String
) : SecurityStatus(key)
