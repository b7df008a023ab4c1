package rootcheck

import security.config.DebuggerDetected
import security.config.SecurityStatus
import security.config.ThreatDetected

/**
 * What the host does with a device-security status: close the app (a force-close threat), and
 * whether USB debugging is still watched ("root" stops it: checkDeviceSecurity reports a blocked
 * rooted device as DebuggerDetected).
 */
data class RootCheckState(val shouldExit: Boolean, val type: String) {
    companion object {
        fun of(status: SecurityStatus) = RootCheckState(
            shouldExit = status is ThreatDetected && status.isForceClose,
            type = if (status == DebuggerDetected) "root" else status.message,
        )
    }
}
