/*
 * Gson body carrying the device token for a challenge request.
 */
package biometric.model

import com.google.gson.annotations.SerializedName

data class BiometricChallengeRequest(
    @SerializedName("device_token")
    val deviceToken: String? = null
)
