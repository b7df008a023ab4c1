/*
 * Records navigation to the login biometric verification screen as a NavigateEvent built from two
 * fixed strings around the caller's url.
 */
package biometric

import com.syvidex.shared.analytics.event.base.NavigateEvent

/**
 * ### Component:
 * Login Biometric Verification Screen
 */
class BiometricChallengeNavigateEvent constructor(@Transient override val url: String) : NavigateEvent("login", url, "verification_by_biometric") {
    /**
     * Compares only url because it is the sole value that varies between instances.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BiometricChallengeNavigateEvent) return false
        val that: BiometricChallengeNavigateEvent = other
        if (this.url != that.url) return false
        return true
    }

    override fun hashCode(): Int {
        return this.url.hashCode()
    }

    override fun toString(): String {
        return "BiometricChallengeNavigateEvent(url=" + this.url + ")"
    }
}
