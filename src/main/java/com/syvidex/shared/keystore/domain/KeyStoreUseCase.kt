/*
 * Manages RSA key pairs in the Android Keystore: it finds or generates a pair under an alias,
 * signs text with SHA256withRSA, and exports a public key as Base64. The keystore and the key
 * generator are each created lazily, once per instance, on first use. getOrCreateKeyPair is the
 * hub that signData and getPublicKeyBase64 both go through, and it deletes and regenerates an
 * unrecoverable entry once. Failures are reported through trackerHelper and become null or
 * fallback strings instead of being thrown.
 */
package com.syvidex.shared.keystore.domain

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.syvidex.core.tracker.TrackerHelper
import java.security.InvalidAlgorithmParameterException
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.Signature
import java.security.UnrecoverableEntryException

class KeyStoreUseCase(
    val trackerHelper: TrackerHelper,
) {
    /**
     * The Android Keystore must be loaded, here with null, before it can be queried; lazy delays
     * this until a method first touches the store.
     */
    private val keyStore = lazy { KeyStore.getInstance(KEYSTORE_PROVIDER).apply { load(null) } }
    private val keyGenerator = lazy { KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, KEYSTORE_PROVIDER) }

    fun getKeyGenerator(): KeyPairGenerator = keyGenerator.value

    /**
     * The alias inside parameterSpec should equal keyAlias: generateKeyPair stores the pair under
     * the spec's alias, so a mismatch makes containsAlias stay false and a new pair is generated
     * on every call.
     */
    fun getOrCreateKeyPair(keyAlias: String, parameterSpec: KeyGenParameterSpec, isRetry: Boolean): KeyPair? {
        return try {
            if (!keyStore.value.containsAlias(keyAlias)) {
                val keyGen = getKeyGenerator()
                keyGen.initialize(parameterSpec)
                keyGen.generateKeyPair()
            } else {
                // If the entry is not a PrivateKeyEntry, both halves are null and a KeyPair
                // holding nulls is returned rather than null.
                keyStore.value.getEntry(keyAlias, null).let { entry ->
                    val publicKey = (entry as? KeyStore.PrivateKeyEntry)?.certificate?.publicKey
                    val privateKey = (entry as? KeyStore.PrivateKeyEntry)?.privateKey

                    // This return leaves getOrCreateKeyPair directly from inside the let lambda.
                    return KeyPair(publicKey, privateKey)
                }
            }
        } catch (e: UnrecoverableEntryException) {
            // isRetry is true only on the recursive call, so recovery is attempted at most once.
            if (isRetry) {
                trackerHelper.trackError("[Keystore] Can't generate keystore for key $keyAlias: unrecoverable key, message : ${e.message.orEmpty()}")
                null
            } else {
                // Removing the unreadable entry makes containsAlias false on the retry. For
                // example, a call with isRetry false deletes the entry, recurses with true, and
                // takes the generate branch.
                deleteKey(keyAlias)

                getOrCreateKeyPair(keyAlias, parameterSpec, true)
            }
        } catch (e: NoSuchAlgorithmException) {
            trackerHelper.trackError("[Keystore] Can't generate keystore for key $keyAlias: algorithm not available (no such algorithm), message : ${e.message.orEmpty()}")
            null
        } catch (e: NoSuchProviderException) {
            trackerHelper.trackError("[Keystore] Can't generate keystore for key $keyAlias: provider not available, message : ${e.message.orEmpty()}")
            null
        } catch (e: InvalidAlgorithmParameterException) {
            trackerHelper.trackError("[Keystore] Can't generate keystore for key $keyAlias: invalid algorithm parameters, message : ${e.message.orEmpty()}")
            null
        } catch (e: Exception) {
            trackerHelper.trackError("[Keystore] Can't generate or load keystore for key $keyAlias message : ${e.message.orEmpty()}")
            null
        }
    }

    /**
     * Signs the UTF-8 bytes of dataToSign and returns the signature as Base64 with DEFAULT flags,
     * which inserts line breaks. If the key is missing, it is created from buildSigningSpec. Any
     * exception yields handleDecryptError's value.
     */
    fun signData(keyAlias: String, dataToSign: String): String {
        return try {
            // create signature sign and verify
            val signature = Signature.getInstance(SHA256_WITH_RSA)
            signature.initVerify(
                getOrCreateKeyPair(
                    keyAlias,
                    buildSigningSpec(keyAlias),
                    false,
                )?.public,
            )
            // initSign replaces the earlier verify initialisation, so the Signature object ends up
            // in signing mode.
            signature.initSign(
                getOrCreateKeyPair(
                    keyAlias,
                    buildSigningSpec(keyAlias),
                    false,
                )?.private,
            )

            //generate data in byte array
            signature.update(dataToSign.toByteArray())
            val signByte: ByteArray? = signature.sign()

            Base64.encodeToString(signByte ?: ByteArray(1), Base64.DEFAULT).orEmpty()
        } catch (e: Exception) {
            handleDecryptError(e)
        }
    }

    /**
     * The spec decides the kind of key generated when the alias is absent. If no key pair is
     * returned, a single zero byte is encoded instead.
     */
    fun getPublicKeyBase64(keyAlias: String, parameterSpec: KeyGenParameterSpec) =
        Base64.encodeToString(
            getOrCreateKeyPair(
                keyAlias,
                parameterSpec,
                false
            )?.public?.encoded ?: ByteArray(1),
            Base64.DEFAULT
        ).orEmpty()

    /**
     * The message falls back to localizedMessage. The failure value is a one-character string
     * built from a single zero byte.
     */
    fun handleDecryptError(e: Exception): String {
        trackerHelper.trackError("[Keystore] Can't decrypt data, message: ${e.message ?: e.localizedMessage}")
        return String(ByteArray(1), Charsets.UTF_8)
    }

    fun isKeyRegistered(keyAlias: String): Boolean = keyStore.value.containsAlias(keyAlias)

    /**
     * An unknown alias is a no-op. A KeyStoreException is logged and not rethrown.
     */
    fun deleteKey(keyAlias: String) {
        try {
            when {
                keyStore.value.containsAlias(keyAlias) -> keyStore.value.deleteEntry(keyAlias)
            }
        } catch (e: KeyStoreException) {
            trackerHelper.trackError("[KeyAlias] cannot delete $keyAlias causing of ${e.message.orEmpty()}")
        }
    }

    companion object {
        private const val KEYSTORE_PROVIDER = "AndroidKeyStore"
        private const val SHA256_WITH_RSA = "SHA256withRSA"

        /**
         * Builds a spec for RSA-OAEP keys with SHA-1 and ECB. No key size is set, so the provider
         * default applies.
         */
        fun buildEncryptionSpec(keyAlias: String): KeyGenParameterSpec {
            return KeyGenParameterSpec.Builder(
                keyAlias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
            )
                .apply {
                    setDigests(KeyProperties.DIGEST_SHA1)
                    setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                    setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                    setUserAuthenticationRequired(false)
                }
                .build()
        }

        /**
         * The SHA-256 digest and PKCS#1 padding match SHA256_WITH_RSA, which signData uses with
         * these keys.
         */
        fun buildSigningSpec(keyAlias: String): KeyGenParameterSpec {
            return KeyGenParameterSpec.Builder(
                keyAlias,
                KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY,
            )
                .apply {
                    setDigests(KeyProperties.DIGEST_SHA256)
                    setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                    setKeySize(2048)
                }
                .build()
        }
    }
}
