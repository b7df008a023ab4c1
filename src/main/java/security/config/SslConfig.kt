/*
 * Holds SSL settings mapped by Gson field names: a certificate transparency log list URL, host
 * lists and a transparency switch.
 */
package security.config

import android.os.Build
import com.google.gson.annotations.SerializedName

data class SslConfig(
    @SerializedName("ct_gstatic_base_url")
    val ctGStaticBaseUrl: String = "https://www.gstatic.com/ct/log_list/v3/",

    @SerializedName("excluded_hosts")
    val excludedHosts: List<String> = listOf(),

    @SerializedName("included_hosts")
    val includedHosts: List<String> = listOf(),

    @SerializedName("logged_hosts")
    val loggedHosts: List<String> = listOf(),

    @SerializedName("is_ct_enabled")
    private val isCTEnabled: Boolean = true
) {
    /**
     * Both conditions are needed: API level above M (23) and the flag, so on API 23 this is false
     * even when the flag is true.
     */
    fun isCtEnabled(): Boolean = Build.VERSION.SDK_INT > Build.VERSION_CODES.M && isCTEnabled

    companion object
}
