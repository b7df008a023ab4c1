/*
 * Decodes the JAGO base url from a string returned by the native library
 * "native-jago-lib-production", using the KeyMapper as a CipherDecryptor.
 */
package com.syvidex.features.jago.keys

import android.content.Context
import com.syvidex.core.keys.NativeLibKeys
import encoding.CipherDecryptor
import encoding.KeyMapper

class JagoUrlKeys(context: Context, private val mapper: KeyMapper) :
    NativeLibKeys(context, "native-jago-lib-production") {

    companion object {

        suspend fun init(context: Context, mapper: KeyMapper): JagoUrlKeys? {
            val obj = JagoUrlKeys(context, mapper)
            // Returns null if the library fails to load. The constructor is public, so building
            // the object directly skips this load check.
            return if (obj.asyncLoadLibrary()) {
                return obj
            } else {
                null
            }
        }
    }

    /** Encrypted url JAGO */
    private external fun encryptedBaseJagoUrl(): String


    fun getBaseUrl(): String {
        return (mapper as CipherDecryptor).decode(encryptedBaseJagoUrl())
    }
}
