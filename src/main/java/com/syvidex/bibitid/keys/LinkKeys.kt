/*
 * Supplies link strings: each getter fetches an encoded string from a native function and returns
 * it through the injected KeyMapper's decode. Instances come only from the suspending init, which
 * hands one out only when asyncLoadLibrary reports success, so the external functions are never
 * reached through an instance whose library load failed.
 */
package com.syvidex.bibitid.keys

import android.content.Context
import com.syvidex.core.keys.NativeLibKeys
import encoding.KeyMapper

class LinkKeys private constructor(
    context: Context,
    private val mapper: KeyMapper,
) : NativeLibKeys(context, "native-url-lib") {

    private external fun encryptedUrlBibitProd(): String

    private external fun encryptedUrlCyriTraLab(): String

    private external fun encryptedUrlCyriTraLab2(): String

    private external fun encryptedEmailUrlBibitProd(): String

    private external fun encryptedEmailUrlBibitStaging(): String

    fun getUrlProd(): String {
        return mapper.decode(encryptedUrlBibitProd())
    }

    fun getUrlUiLab(): String {
        return mapper.decode(encryptedUrlCyriTraLab())
    }

    fun getUrlUiLab2(): String {
        return mapper.decode(encryptedUrlCyriTraLab2())
    }

    fun getEmailUrlProd(): String {
        return mapper.decode(encryptedEmailUrlBibitProd())
    }

    fun getEmailUrlStaging(): String {
        return mapper.decode(encryptedEmailUrlBibitStaging())
    }

    companion object {
        /**
         * Returns null instead of throwing when loading fails, so callers must handle a missing
         * instance.
         */
        suspend fun init(context: Context, mapper: KeyMapper): LinkKeys? {
            val linkKeys = LinkKeys(context, mapper)
            return if (linkKeys.asyncLoadLibrary()) {
                linkKeys
            } else {
                null
            }
        }
    }
}
