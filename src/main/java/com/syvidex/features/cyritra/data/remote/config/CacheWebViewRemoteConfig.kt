/*
 * Supplies the boolean flag stored under the key cache_webview to a LocalPriorityStrategy base,
 * which receives the shared preferences and calls these hooks. They give a default of false, read
 * the remote value from Firebase Remote Config, and read and commit the local value in shared
 * preferences under the same key.
 */
package com.syvidex.features.cyritra.data.remote.config

import android.content.SharedPreferences
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.libs.firebase.data.remote.config.LocalPriorityStrategy
import com.syvidex.libs.firebase.utils.extensions.FirebaseRemoteConfigExt
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Deferred

class CacheWebViewRemoteConfig(
    private val remoteConfig : FirebaseRemoteConfig,
    sharedPreferences: Deferred<SharedPreferences>
) : LocalPriorityStrategy(sharedPreferences = sharedPreferences) {

    private val cacheKey = "cache_webview"

    override fun getDefaultValue(): Any? = false

    override suspend fun fetchRemote(): Any? =
        with(FirebaseRemoteConfigExt) { remoteConfig.getBooleanValue(cacheKey) }

    /**
     * Local reads use cacheKey, the remote key's name; a missing entry reads as false.
     */
    override suspend fun getLocal(prefs: Deferred<SharedPreferences>): Any? =
        SharedPreferencesStore.getBooleanValue(prefs, cacheKey, false)

    override suspend fun saveLocal(prefs: Deferred<SharedPreferences>, value: Any?) {
        // Writes under the same cacheKey that getLocal reads, so later local reads return this
        // committed value instead of the false fallback.
        SharedPreferencesStore.commitValue(prefs, cacheKey, value)
    }
}
