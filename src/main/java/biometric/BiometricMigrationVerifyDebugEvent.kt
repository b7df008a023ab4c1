/*
 * Reports a biometric migration verify outcome as a DebugEvent whose string map holds the success
 * flag, message and version number.
 */
package biometric

import com.syvidex.shared.analytics.event.base.DebugEvent



/**
 * success and version reach the map through toString; e.g. success true and version 2 give entries
 * "true" and "2".
 */
class BiometricMigrationVerifyDebugEvent constructor(@Transient val success: Boolean, @Transient val message: String, @Transient val version: Int) : DebugEvent("biometric_migration_verify_native_debug", mapOf(Pair("is_success", success.toString()), Pair("message", message), Pair("version", version.toString()))) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BiometricMigrationVerifyDebugEvent) return false
        val that: BiometricMigrationVerifyDebugEvent = other
        val otherSuccess: Boolean = that.success
        if (this.success != otherSuccess) return false
        if (this.message != that.message) return false
        if (this.version != that.version) return false
        return true
    }

    override fun hashCode(): Int {
        // Starts from the Boolean.hashCode values 1231 for true and 1237 for false, then folds
        // message and version with multiplier 31.
        var result = if (this.success) 1231 else 1237
        result = result * 31 + this.message.hashCode()
        result = result * 31 + this.version
        return result
    }

    override fun toString(): String {
        return "BiometricMigrationVerifyDebugEvent(isSuccess=" + this.success + ", message=" + this.message + ", version=" + this.version + ")"
    }
}
