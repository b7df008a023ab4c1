/*
 * Pairs a POSIX millisecond time with an optional milliseconds-since-last-NTP-sync value.
 */
package kronos

data class KronosTime(val posixTimeMs: Long, val timeSinceLastNtpSyncMs: Long?)
