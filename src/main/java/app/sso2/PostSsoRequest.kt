/*
 * SSO request body that Gson serializes under the annotated field names; provider defaults to
 * "google".
 */
package app.sso2

import com.google.gson.annotations.SerializedName as b_2

data class PostSsoRequest(
    @b_2("token") val token: String,
    @b_2("notifid") val notifId: String,
    @b_2("device_id") val deviceId: String,
    @b_2("phone_model") val phoneModel: String,
    @b_2("provider") val provider: String = "google"
)
