/*
 * Supplies Firebase configuration strings that a native library keeps in encoded form. Each getter
 * calls a private external function to get the encoded text, then decodes it with the mapper cast
 * to CipherDecryptor. The companion's init returns an instance only when asyncLoadLibrary reports
 * true, and null otherwise. The external calls need that native library to be loaded.
 */
package com.syvidex.libs.firebase.keys

import android.content.Context
import com.syvidex.core.keys.NativeLibKeys
import encoding.CipherDecryptor
import encoding.KeyMapper

class FirebaseAppKeys(
    context: Context,
    private val mapper: KeyMapper
) : NativeLibKeys(context, "native-firebase-lib-production") {

    private external fun encryptedMobileSdkAppId(): String

    private external fun encryptedProjectId(): String

    private external fun encryptedProjectNumber(): String

    private external fun encryptedFirebaseUrl(): String

    private external fun encryptedStorageBucket(): String

    private external fun encryptedCurrentKey(): String

    fun getMobileSdkAppId(): String {
        // The cast throws ClassCastException if the constructor got a KeyMapper that is not a
        // CipherDecryptor, but init always passes one.
        return (mapper as CipherDecryptor).decode(encryptedMobileSdkAppId())
    }

    fun getProjectId(): String {
        return (mapper as CipherDecryptor).decode(encryptedProjectId())
    }

    fun getProjectNumber(): String {
        return (mapper as CipherDecryptor).decode(encryptedProjectNumber())
    }

    fun getFirebaseUrl(): String {
        return (mapper as CipherDecryptor).decode(encryptedFirebaseUrl())
    }

    fun getStorageBucket(): String {
        return (mapper as CipherDecryptor).decode(encryptedStorageBucket())
    }

    fun getCurrentKey(): String {
        return (mapper as CipherDecryptor).decode(encryptedCurrentKey())
    }

    companion object {
        suspend fun init(context: Context, mapper: CipherDecryptor): FirebaseAppKeys? {
            val keys = FirebaseAppKeys(context, mapper)
            return if (keys.asyncLoadLibrary()) { keys } else { null }
        }
    }
}
