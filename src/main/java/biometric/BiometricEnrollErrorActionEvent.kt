/*
 * Records a biometric action on the enroll biometric screen as an ActionEvent built from four
 * fixed strings and the caller's url.
 */
package biometric

import com.syvidex.shared.analytics.event.base.ActionEvent

/**
 * ### Component:
 * Enroll Biometric Screen
 */
class BiometricEnrollErrorActionEvent constructor(@Transient override val url: String) : ActionEvent("profile_index_action", "cancel_bio", "profile.activate_biometric", "click", url) {
    /**
     * Equality and hash rest on url alone; two events with the same url are equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BiometricEnrollErrorActionEvent) return false
        val that: BiometricEnrollErrorActionEvent = other
        if (this.url != that.url) return false
        return true
    }

    override fun hashCode(): Int {
        return this.url.hashCode()
    }

    override fun toString(): String {
        return "BiometricEnrollErrorActionEvent(url=" + this.url + ")"
    }
}
