/*
 * Supplies JAGO url paths and a status parameter by decoding strings returned from the native
 * library "native-jago-lib" through the KeyMapper. That mapper must be a CipherDecryptor, or each
 * getter throws ClassCastException. Instances come only from init, which loads the library first.
 * The full exit and finish urls also wait on a deferred JagoUrlKeys for their base url.
 */
package com.syvidex.features.jago.keys

import android.content.Context
import com.syvidex.core.keys.NativeLibKeys
import kotlinx.coroutines.Deferred
import encoding.CipherDecryptor
import encoding.KeyMapper

class JagoKeys private constructor(
    context: Context,
    private val jagoUrlKeys: Deferred<JagoUrlKeys?>,
    private val mapper: KeyMapper
) : NativeLibKeys(context, "native-jago-lib") {

    companion object {

        suspend fun init(
            context: Context,
            fetcher: Deferred<JagoUrlKeys?>,
            mapper: KeyMapper
        ): JagoKeys? {
            val obj = JagoKeys(context, fetcher, mapper)
            // Returns null when asyncLoadLibrary reports failure, so no instance is handed out
            // before its native functions are loaded.
            return if (obj.asyncLoadLibrary()) {
                return obj
            } else {
                null
            }
        }
    }

    /** Encrypted path of the JAGO finish url */
    private external fun encryptedPathJagoFinish(): String

    /** Encrypted path of the JAGO exit url */
    private external fun encryptedPathJagoExit(): String

    /** Success status parameter
     * @return plain text
     */
    fun getParamStatusSuccess(): String {
        return (mapper as CipherDecryptor).decode(encryptedParamStatusSuccess())
    }

    private external fun encryptedParamStatusSuccess(): String

    /** Exit and finish urls, each prefixed with the JAGO base url */
    suspend fun listUrlJagoExit(): Array<String?> {
        val urls = arrayOfNulls<String>(2)
        // Suspends until the base url keys resolve. Index 0 holds the exit url and index 1 the
        // finish url.
        urls[0] = "${jagoUrlKeys.await()?.getBaseUrl()}${(mapper as CipherDecryptor).decode(encryptedPathJagoExit())}"
        urls[1] = "${jagoUrlKeys.await()?.getBaseUrl()}${(mapper as CipherDecryptor).decode(encryptedPathJagoFinish())}"

        return urls
    }

    private external fun encryptedPatternUrlJagoVkyc(): String

    fun getVkycPatternUrl(): String {
        return (mapper as CipherDecryptor).decode(encryptedPatternUrlJagoVkyc())
    }

}
