/*
 * Supplies the biometric flow version as an Int for LocalPriorityStrategy, which calls these
 * hooks. The value can come from three places: SharedPreferences under BiometricVersionKey, the
 * Firebase Remote Config key held in versionKey, or a default of 2.
 */
package com.syvidex.features.biometric.data.remote.config

import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.libs.firebase.data.remote.config.LocalPriorityStrategy
import com.syvidex.libs.firebase.utils.extensions.FirebaseRemoteConfigExt
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import android.content.SharedPreferences
import kotlinx.coroutines.Deferred
import biometric.preferences.BiometricVersionKey

class BiometricVersionRemoteConfig(
    private val remoteConfig: FirebaseRemoteConfig,
    sharedPreferences: Deferred<SharedPreferences>
) : LocalPriorityStrategy(
    sharedPreferences
) {
    private val versionKey = "android_biometric_version"
    /**
     * Used when neither the local nor the remote value is available, so callers get version 2.
     */
    override fun getDefaultValue(): Any =
        2

    override suspend fun getLocal(sharedPreferences: Deferred<SharedPreferences>): Any? {
        return with(SharedPreferencesStore) {
            getIntValue(sharedPreferences, BiometricVersionKey)
        }
    }

    /**
     * Throws if value is null or not a Number; any Number is narrowed to Int before it is written.
     */
    override suspend fun saveLocal(sharedPreferences: Deferred<SharedPreferences>, value: Any?) {
        with(SharedPreferencesStore) {
            commitValueForKey(
                sharedPreferences, BiometricVersionKey, (value as Number).toInt()
            )
        }
    }

    /**
     * The Long from Remote Config is narrowed to Int, so out-of-range values wrap. A null result
     * passes through the safe call unchanged.
     */
    override suspend fun fetchRemote(): Any? {
        return with(FirebaseRemoteConfigExt) {
            remoteConfig.getLongValue(versionKey)
        }?.toInt()
    }
}
