package com.syvidex.shared.analytics.keys

import keycipher.CipherDecryptor
import keycipher.KeyMapper
import android.content.Context
import com.syvidex.core.keys.NativeLibKeys

/**
 * Class to consume the JNI ciphered facebook key value
 */
class FacebookKey(context: Context, private val mapper: KeyMapper) : NativeLibKeys(context, "native-analytics-lib", false) {
    /**
     * Casts mapper to CipherDecryptor on each call; a mapper without that interface throws here.
     */
    fun getAppId(): String = (mapper as CipherDecryptor).decrypt(encryptedAppID())
    private external fun encryptedAppID(): String

    fun getClientToken(): String = (mapper as CipherDecryptor).decrypt(encryptedClientToken())
    /**
     * The native side supplies only the ciphered token, and the plain value exists only after
     * decrypt.
     */
    private external fun encryptedClientToken(): String
}
