// Stands in for the liveness SDK's entry (GuardianLivenessDetectionSDK, R8 name k_2; not served): it keeps the
// context, market and detection options the app sets.
package app.liveness

import android.content.Context
import ai.advance.liveness.lib.Market

object k_2 {
    @JvmStatic var context: Context? = null
    @JvmStatic var market: Market? = null
    /** Action timeout in milliseconds. */
    @JvmField var e: Long = 10000L
    /** Whether the detection steps are shuffled. */
    @JvmField var d: Boolean = false
    /** The detection steps, in order. */
    @JvmField var c: List<Detector.DetectionType> = emptyList()

    @JvmStatic
    fun c(context: Context, market: Market) {
        this.context = context.applicationContext
        this.market = market
    }

    /**
     * The SDK's licence check: the stand-in holds no vendor key to verify a licence against, so it refuses every
     * one (recording the refusal as the SDK's last error) and answers the refusal's code.
     */
    @JvmStatic
    fun setLicenseAndCheck(license: String): String {
        val code = if (license.isEmpty()) "LICENSE_EMPTY" else "LICENSE_INVALID"
        p_2.fail(code, SecurityException("liveness licence refused: $code"))
        return code
    }
}
