/*
 * Supplies the base and base API URLs by decoding native-function strings with the KeyMapper. The
 * private constructor and suspending init let callers get an instance only after asyncLoadLibrary
 * succeeds, and null otherwise.
 */
package com.syvidex.bibitid.keys

import android.content.Context
import com.syvidex.core.keys.NativeLibKeys
import encoding.KeyMapper

class UrlKeys private constructor(
    context: Context,
    private val mapper: KeyMapper
) : NativeLibKeys(context, "native-lib-production") {

    private external fun encryptedBaseUrl(): String

    private external fun encryptedBaseApiUrl(): String

    fun getBaseUrl(): String {
        return mapper.decode(encryptedBaseUrl())
    }

    fun getBaseApiUrl(): String {
        return mapper.decode(encryptedBaseApiUrl())
    }

    companion object {
        suspend fun init(context: Context, mapper: KeyMapper): UrlKeys? {
            val urlKeys = UrlKeys(context, mapper)
            return if (urlKeys.asyncLoadLibrary()) urlKeys else null
        }
    }
}
