/*
 * Wraps a native library holding an encoded DSN, which is decoded through the mapper; initKeys
 * hands out instances only after the library loads.
 */
package com.syvidex.libs.sentry.keys

import encoding.CipherDecryptor
import encoding.KeyMapper
import android.content.Context
import com.syvidex.core.keys.NativeLibKeys

class Keys private constructor(context: Context, private val mapper: KeyMapper) :
    NativeLibKeys(context, "native-sentry-lib") {

    private external fun encryptedSentryDSN(): String

    /**
     * The mapper must be a CipherDecryptor, or this cast throws ClassCastException.
     */
    fun decryptDsn(): String = (mapper as CipherDecryptor).decode(encryptedSentryDSN())

    companion object KeysFactory {
        // Returns null when the native library could not be loaded.
        suspend fun initKeys(context: Context, mapper: KeyMapper): Keys? {
            return Keys(context, mapper).also {
                val result = it.asyncLoadLibrary()
                // Because also is inline, this returns null from initKeys itself.
                if (!result) return null
            }
        }
    }


}
