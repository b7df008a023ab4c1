package biometric.response

import com.google.gson.annotations.SerializedName

/**
 * The challenge the server issued for a biometric login.
 */
class BiometricChallengeResponse(
    @SerializedName("challenge")
    private val challenge: String? = null,
) {
    fun challengeKey(): String? = challenge
}
