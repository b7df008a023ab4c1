/*
 * Reads secrets from the native "native-security-lib" library and returns them decoded through the
 * KeyMapper, decoding again on each call with nothing cached. The private constructor makes init
 * the only way in, and init hands out an instance only after the library has loaded.
 */
package com.syvidex.features.security.keys

import android.content.Context
import com.syvidex.core.keys.NativeLibKeys
import encoding.KeyMapper

class SecurityKeys private constructor(
    context: Context,
    private val mapper: KeyMapper
) : NativeLibKeys(context, "native-security-lib") {

    /**
     * Decrypted signing certificate hashes, in the order of the native getters below.
     */
    fun getSigningCertificateHashes(): Array<String?> {
        // Callers rely on position: index 0 is the Bibit hash, 1 the Bibit AAB hash, 2 the Google
        // hash.
        return arrayOf(
            mapper.decode(encryptedSigningCertificateHashBibit()),
            mapper.decode(encryptedSigningCertificateHashBibitAAB()),
            mapper.decode(encryptedSigningCertificateHashGoogle())
        )
    }

    fun getWatcherEmail(): String = mapper.decode(encryptedWatcherEmail())

    /**
     * JNI methods bound from the loaded library; calling one before loading throws
     * UnsatisfiedLinkError.
     */
    private external fun encryptedSigningCertificateHashBibit(): String

    private external fun encryptedSigningCertificateHashBibitAAB(): String

    private external fun encryptedSigningCertificateHashGoogle(): String

    private external fun encryptedWatcherEmail(): String

    companion object {
        // Returns null when asyncLoadLibrary reports failure
        suspend fun init(
            context: Context,
            mapper: KeyMapper
        ): SecurityKeys? {
            val keys = SecurityKeys(
                context = context,
                mapper = mapper
            )
            // A failed load drops the instance, so no caller ever holds one with unbound external
            // methods.
            return if (keys.asyncLoadLibrary()) keys else null
        }
    }
}
