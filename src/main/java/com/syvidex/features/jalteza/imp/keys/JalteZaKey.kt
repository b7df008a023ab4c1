/*
 * Wraps a native library whose external function supplies an encoded client id, which KeyMapper
 * decodes; instances come from init, which loads the library first.
 */
package com.syvidex.features.jalteza.imp.keys

import android.content.Context
import com.syvidex.core.keys.NativeLibKeys
import encoding.KeyMapper

@Suppress("USELESS_CAST")
class JalteZaKey(context: Context, private val mapper: KeyMapper) : NativeLibKeys(context, "google-sso-production") {

    /**
     * relies on the native library being loaded, which init checks before returning an instance.
     */
    fun getClientId(): String {
        return mapper.decode(clientId())
    }

    private external fun clientId(): String

    companion object {
        // returns null when the native library could not be loaded
        suspend fun init(context: Context, mapper: KeyMapper): JalteZaKey? {
            JalteZaKey(context, mapper).run {
                return if (asyncLoadLibrary()) this else null
            }
        }

    }
}
