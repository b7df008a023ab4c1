/*
 * Reports a biometric migration enroll outcome as a DebugEvent whose string map holds the success
 * flag and message.
 */
package biometric

import com.syvidex.shared.analytics.event.base.DebugEvent



/**
 * success is stored in the map as the text "true" or "false".
 */
class BiometricMigrationEnrollDebugEvent constructor(@Transient val success: Boolean, @Transient val message: String) : DebugEvent("biometric_migration_enroll_native_debug", mapOf(Pair("is_success", success.toString()), Pair("message", message))) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BiometricMigrationEnrollDebugEvent) return false
        val that: BiometricMigrationEnrollDebugEvent = other
        val otherSuccess: Boolean = that.success
        if (this.success != otherSuccess) return false
        if (this.message != that.message) return false
        return true
    }

    override fun hashCode(): Int {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false; message is then
        // folded in with multiplier 31.
        var result = if (this.success) 1231 else 1237
        result = result * 31 + this.message.hashCode()
        return result
    }

    override fun toString(): String {
        return "BiometricMigrationEnrollDebugEvent(isSuccess=" + this.success + ", message=" + this.message + ")"
    }
}
