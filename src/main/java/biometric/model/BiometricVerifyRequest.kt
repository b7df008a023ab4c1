/*
 * Gson body shared by both verify endpoints. All fields are nullable, and by default Gson leaves
 * null fields out of the JSON.
 */
package biometric.model

import com.google.gson.annotations.SerializedName

data class BiometricVerifyRequest(
    @SerializedName("challenge")
    val challenge: String? = null,
    @SerializedName("device_token")
    val deviceToken: String? = null,
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("sso_token")
    val ssoToken: String? = null,
    @SerializedName("sso_provider")
    val ssoProvider: String? = null
)
