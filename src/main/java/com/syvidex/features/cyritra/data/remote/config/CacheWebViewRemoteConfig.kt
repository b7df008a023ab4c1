package com.syvidex.features.cyritra.data.remote.config

import android.content.SharedPreferences
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.libs.firebase.data.remote.config.LocalPriorityStrategy
import com.syvidex.libs.firebase.utils.extensions.FirebaseRemoteConfigExt
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Deferred
import preferences.PreferencesKey

/**
 * Boolean flag for caching web view assets, read through a local-priority strategy backed by the
 * given preferences.
 */
class CacheWebViewRemoteConfig(
    private val remoteConfig : FirebaseRemoteConfig,
    sharedPreferences: Deferred<SharedPreferences>
) : LocalPriorityStrategy<Boolean>(sharedPreferences = sharedPreferences) {

    private val cacheKey = "cache_webview"

    override val default: Boolean
        get() = false

    override suspend fun fetchRemote(): Boolean =
        FirebaseRemoteConfigExt.getBooleanValue(remoteConfig, cacheKey)

    /**
     * Local reads use PreferencesKey.key, not cacheKey, so the stored value and the remote key are
     * named independently; a missing entry reads as false.
     */
    override suspend fun getLocal(prefs: Deferred<SharedPreferences>): Boolean =
        SharedPreferencesStore.getBooleanByKey(prefs, PreferencesKey.key, false)

    override suspend fun saveLocal(prefs: Deferred<SharedPreferences>, value: Boolean) {
        SharedPreferencesStore.commitValueForKey(prefs, PreferencesKey.key, value)
    }
}
