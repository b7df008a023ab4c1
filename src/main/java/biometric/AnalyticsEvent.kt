package biometric

import com.syvidex.shared.analytics.event.base.DebugEvent

/**
 * Biometric debug events that carry no data.
 */
object AnalyticsEvent {
    /** A key already migrated to v2 while the published biometric version is 1. */
    object ConfigMismatch : DebugEvent("biometric_config_mismatch_native_debug")
}
