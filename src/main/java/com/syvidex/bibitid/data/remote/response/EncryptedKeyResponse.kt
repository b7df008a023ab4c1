/*
 * Gson model mapping the JSON field key to a nullable encryptedKey.
 */
package com.syvidex.bibitid.data.remote.response

import com.google.gson.annotations.SerializedName

data class EncryptedKeyResponse(
    @SerializedName("key") val encryptedKey: String? = null
)
