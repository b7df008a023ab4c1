/*
 * Protection state mapped from Gson, with the raw state string read only through two checks.
 */
package security.config

import com.google.gson.annotations.SerializedName

data class TalsecState(
    @SerializedName("block_message")
    val blockMessage: String = "",
    @SerializedName("key")
    val key: String = "",
    @SerializedName("state")
    private val state: String = ""
) {
    /**
     * Any state but "off", even an empty one, means on.
     */
    fun isProtectionOn(): Boolean = "off" != state
    fun isForceClose(): Boolean = "force_close" == state
}
