/*
 * Wraps the encrypted key from a nullable response, using an empty string when the response or its
 * key is null.
 */
package com.syvidex.bibitid.model

import com.syvidex.bibitid.data.remote.response.EncryptedKeyResponse

data class EncryptedKeyModelView(var encryptedKey: String) {
    companion object {
        fun fromResponse(response: EncryptedKeyResponse?): EncryptedKeyModelView {
            return EncryptedKeyModelView(
                encryptedKey = response?.encryptedKey ?: ""
            )
        }
    }
}
