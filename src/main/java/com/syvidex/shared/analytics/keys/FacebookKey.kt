/*
 * Reads the Facebook app id and client token ciphered in "native-analytics-lib" and decodes each
 * with the mapper cast to CipherDecryptor. It is built directly through its public constructor,
 * with no load check, and passes false as the third NativeLibKeys argument.
 */
package com.syvidex.shared.analytics.keys

import encoding.CipherDecryptor
import encoding.KeyMapper
import android.content.Context
import com.syvidex.core.keys.NativeLibKeys

/**
 * Class to consume the JNI ciphered facebook key value
 */
class FacebookKey(context: Context, private val mapper: KeyMapper) : NativeLibKeys(context, "native-analytics-lib", false) {
    /**
     * Throws ClassCastException when the mapper is not a CipherDecryptor.
     */
    fun getAppId(): String = (mapper as CipherDecryptor).decode(encryptedAppID())
    private external fun encryptedAppID(): String

    fun getClientToken(): String = (mapper as CipherDecryptor).decode(encryptedClientToken())
    private external fun encryptedClientToken(): String
}
