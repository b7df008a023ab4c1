/*
 * Provides a SharedPreferences instance, preferring an encrypted store backed by an Android
 * Keystore master key and falling back to plain private preferences. getSharedPreferences runs on
 * the IO dispatcher and returns a soft-cached instance when one survives; otherwise it builds one
 * under a mutex. Building the encrypted store goes through a flow whose failures wipe the store
 * file and master key, then retry under a new file name. If every try fails, the plain file is
 * used, and each failure is reported through the caller's onError callback.
 */
package com.syvidex.datastore.localstorage.sharedpreferences

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.syvidex.core.utils.DispatchersUtils
import java.io.File
import java.lang.ref.SoftReference
import java.security.KeyStore
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.singleOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object SharedPreferencesWrapper {

    /**
     * The soft reference lets the GC drop the instance under memory pressure. get() then yields
     * null, and the next call rebuilds the instance.
     */
    @Volatile
    private var cache: SoftReference<SharedPreferences>? = null

    private val mutex = Mutex()

    suspend fun getSharedPreferences(
        context: Context,
        name: String,
        onError: (Throwable) -> Unit
    ): SharedPreferences {
        return withContext(DispatchersUtils.IO) {
            cache?.get()?.let { return@withContext it }

            // Builds run one at a time under the mutex. The cache read above happens without the
            // lock.
            mutex.withLock {
                val prefs = provideEncryptedSharedPreferences(
                    context, name, onError
                ) ?: getFallbackPreferences(context, name)

                cache = SoftReference(prefs)
                prefs
            }
        }
    }

    @JvmStatic
    fun clearCache() {
        // After this, the next getSharedPreferences call builds a new instance.
        cache?.clear()
        cache = null
    }

    private suspend fun provideEncryptedSharedPreferences(
        context: Context,
        name: String,
        onError: (Throwable) -> Unit
    ): SharedPreferences? {
        // This is a var because retryWhen renames it before each retry, and the flow block reads
        // it again on every run.
        var prefsName = "$name.encrypted.prefs"

        return flow<SharedPreferences?> {
            // The flow block runs again on each attempt, so every try builds a new spec and master
            // key after the previous key entry was deleted.
            val spec by lazy {
                KeyGenParameterSpec.Builder(
                    "_androidx_security_master_key_",
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                ).setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(256)
                    .build()
            }

            val masterKey by lazy {
                MasterKey.Builder(context).setKeyGenParameterSpec(spec).build()
            }

            // A failure here reaches retryWhen, which wipes the store and retries. Once retries run
            // out, null is emitted and getSharedPreferences falls back to plain preferences.
            val prefs = EncryptedSharedPreferences.create(
                context,
                prefsName,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
            emit(prefs)
        }.retryWhen { cause, attempt ->
            // Wipe the broken store and retry under a fresh file name, up to three times
            onError(cause)

            clearEncryptedPreferences(context, prefsName, onError)
            prefsName = "$name.encrypted.prefs.$attempt"
            // attempt starts at 0, so the names .0, .1 and .2 get retried. After the fourth
            // failure, attempt is 3 and false is returned, so the error passes to catch.
            attempt < 3
        }.catch {
            onError(it)
            emit(null)
        }.singleOrNull()
    }

    private fun getFallbackPreferences(
        context: Context,
        name: String
    ): SharedPreferences = synchronized(this) {
        // This is an unencrypted file whose name differs from every encrypted store name used
        // above.
        context.getSharedPreferences(
            "$name.prefs",
            Context.MODE_PRIVATE
        )
    }

    private fun clearEncryptedPreferences(
        context: Context,
        prefsName: String,
        onError: (Throwable) -> Unit
    ) = synchronized(this) {
        try {
            val sharedPrefsFile = File(
                context.getString(
                    R.string.shared_prefs_path,
                    context.filesDir.parent ?: "",
                    prefsName
                )
            )
            if (sharedPrefsFile.exists()) {
                sharedPrefsFile.delete()
            }

            // Deleting the master key alias makes the next attempt generate a new key. Data
            // encrypted under the old key can no longer be read.
            KeyStore.getInstance("AndroidKeyStore").run {
                load(null)
                deleteEntry("_androidx_security_master_key_")
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.deleteSharedPreferences(prefsName)
            } else {
                context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                    .edit()
                    .remove(prefsName)
                    .apply()
            }

        } catch (e: Exception) {
            // Errors are reported rather than thrown, so retryWhen still returns and the retry
            // goes on.
            onError(e)
        }
    }
}
