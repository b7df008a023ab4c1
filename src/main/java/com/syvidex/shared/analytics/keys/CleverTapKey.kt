/*
 * Reads three ciphered CleverTap values (token, project id and region) from the native library
 * "native-analytic-lib-production" and turns each into plain text by decoding it with the mapper,
 * cast to CipherDecryptor. The constructor is private, so instances come only from the suspending
 * init, which hands one back only when its library load reports success.
 */
package com.syvidex.shared.analytics.keys

import encoding.CipherDecryptor
import encoding.KeyMapper
import android.content.Context
import com.syvidex.core.keys.NativeLibKeys

/**
 * Class to consume the JNI ciphered clevertap key value
 */
class CleverTapKey private constructor(
    context: Context,
    private val mapper: KeyMapper
) : NativeLibKeys(context, "native-analytic-lib-production") {

    /**
     * The cast throws ClassCastException if the supplied KeyMapper is not a CipherDecryptor; the
     * same holds for the two getters below.
     */
    fun getToken(): String = (mapper as CipherDecryptor).decode(encryptedToken())

    private external fun encryptedToken(): String

    fun getProjectId(): String = (mapper as CipherDecryptor).decode(encryptedProjectId())

    private external fun encryptedProjectId(): String

    fun getRegion(): String = (mapper as CipherDecryptor).decode(encryptedRegion())

    private external fun encryptedRegion(): String

    companion object {

        /**
         * Initialize class to get the consume the JNI ciphered clevertap value
         */
        suspend fun init(context: Context, mapper: KeyMapper): CleverTapKey? {
            // takeIf yields null when asyncLoadLibrary returns false, so callers must handle a
            // null key object.
            return CleverTapKey(context, mapper).takeIf { it.asyncLoadLibrary() }
        }
    }
}
