/*
 * Records navigation to the enroll biometric screen as a NavigateEvent built from two fixed
 * strings and the caller's url.
 */
package biometric

import com.syvidex.shared.analytics.event.base.NavigateEvent

/**
 * ### Component:
 * Enroll Biometric Screen
 */
class BiometricEnrollNavigateEvent constructor(@Transient override val url: String) : NavigateEvent("profile", url, "activate_biometric") {
    /**
     * Only url is compared, as the strings passed to NavigateEvent are constants for this class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BiometricEnrollNavigateEvent) return false
        val that: BiometricEnrollNavigateEvent = other
        if (this.url != that.url) return false
        return true
    }

    override fun hashCode(): Int {
        return this.url.hashCode()
    }

    override fun toString(): String {
        return "BiometricEnrollNavigateEvent(url=" + this.url + ")"
    }
}
