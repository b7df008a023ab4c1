/*
 * Gson body for enrollment, sending device, installation and public key fields.
 */
package biometric.model

import com.google.gson.annotations.SerializedName

data class BiometricEnrollRequest(
    @SerializedName("device_id")
    val deviceId: String = "",

    @SerializedName("installation_id")
    val installationId: String = "",

    @SerializedName("public_key")
    val publicKey: String = ""
)
