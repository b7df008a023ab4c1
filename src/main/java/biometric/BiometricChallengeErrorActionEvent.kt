/*
 * Records a login biometric verification action as an ActionEvent built from four fixed strings
 * and the caller's url; only url varies per instance.
 */
package biometric

import com.syvidex.shared.analytics.event.base.ActionEvent

/**
 * ### Component:
 * Login Biometric Verification Screen
 */
class BiometricChallengeErrorActionEvent constructor(@Transient override val url: String) : ActionEvent("login_action", "cancel_bio", "login.verification_by_biometric", "click", url) {
    /**
     * Equality and hash use only url, since every other value passed to ActionEvent is a constant.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BiometricChallengeErrorActionEvent) return false
        val that: BiometricChallengeErrorActionEvent = other
        if (this.url != that.url) return false
        return true
    }

    override fun hashCode(): Int {
        return this.url.hashCode()
    }

    override fun toString(): String {
        return "BiometricChallengeErrorActionEvent(url=" + this.url + ")"
    }
}
