package security.config

import json.JsonField

data class TalsecState(
    @JsonField("block_message")
    val blockMessage: String = "",
    @JsonField("key")
    val key: String = "",
    @JsonField("state")
    private val state: String = ""
) {
    /**
     * Protection stays on for every state except exactly "off"; "force_close" also counts as on.
     */
    fun isProtectionOn(): Boolean = "off" != state
    fun isForceClose(): Boolean = "force_close" == state
}
