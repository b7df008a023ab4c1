/*
 * Supplies LinkAja URLs and paths that the native library holds in encrypted form, and decodes
 * them on request. The companion init returns an instance only if asyncLoadLibrary reports
 * success, and null otherwise. Each accessor casts the injected KeyMapper to CipherDecryptor and
 * decodes one native string. The giftcard URLs join the decoded verification path with the decoded
 * success or drop pattern.
 */
package com.syvidex.features.linkaja.keys

import android.content.Context
import com.syvidex.core.keys.NativeLibKeys
import encoding.CipherDecryptor
import encoding.KeyMapper

class LinkajaKeys private constructor(
    context: Context,
    private val mapper: KeyMapper,
) : NativeLibKeys(
    context = context,
    libraryName = "native-linkaja-lib"
) {

    private external fun encryptedUrlLinkAja(): String
    private external fun encryptedPathLinkAjaOrderVerifications(): String
    private external fun encryptedPathLinkAjaGiftcardVerifications(): String
    private external fun encryptedPatternUrlLinkAjaSuccess(): String
    private external fun encryptedPatternUrlLinkAjaDrop(): String

    fun linkAjaUrl() = (mapper as CipherDecryptor).decode(encryptedUrlLinkAja())

    fun orderVerificationPath() = (mapper as CipherDecryptor).decode(encryptedPathLinkAjaOrderVerifications())
    fun giftcardSuccessUrl() = (mapper as CipherDecryptor).decode(encryptedPathLinkAjaGiftcardVerifications()) +
            (mapper as CipherDecryptor).decode(encryptedPatternUrlLinkAjaSuccess())
    fun giftcardDropUrl() = (mapper as CipherDecryptor).decode(encryptedPathLinkAjaGiftcardVerifications()) +
            (mapper as CipherDecryptor).decode(encryptedPatternUrlLinkAjaDrop())

    companion object {
        // Callers get null when the library fails to load, so they must handle a missing key set.
        suspend fun init(
            context: Context,
            mapper: KeyMapper
        ): LinkajaKeys? =
            LinkajaKeys(context, mapper).takeIf { it.asyncLoadLibrary() }
    }
}
