/*
 * Loads a named native library and exposes an app ID by decoding a string returned from native
 * code with the injected mapper.
 */
package com.syvidex.libs.onesignal.keys

import encoding.CipherDecryptor
import encoding.KeyMapper
import android.content.Context
import com.syvidex.core.keys.NativeLibKeys

class OneSignalKey(context: Context, private val mapper: KeyMapper) :
    NativeLibKeys(context, "onesignal-lib-production") {

    private external fun encryptedOneSignalAppID(): String
    /**
     * The mapper must be a CipherDecryptor, otherwise the cast throws.
     */
    fun getAppId() = (mapper as CipherDecryptor).decode(encryptedOneSignalAppID())

    companion object {
        // Returns null when the native library could not be loaded.
        suspend fun init(context: Context, mapper: KeyMapper) =
            OneSignalKey(context, mapper).run {
                if (asyncLoadLibrary()) {
                    this
                } else null
            }
    }
}
