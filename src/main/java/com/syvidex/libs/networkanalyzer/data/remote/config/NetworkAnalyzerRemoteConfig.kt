/*
 * Supplies a NetworkAnalyzerConfig to the LocalPriorityStrategy base from three sources: the
 * "network_analyzer" remote config string, a JSON copy in SharedPreferences, and a built-in
 * default. Both the remote and local paths deserialize JSON with GsonExt into the same type, and
 * saveLocal writes the JSON that getLocal reads back.
 */
package com.syvidex.libs.networkanalyzer.data.remote.config

import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.libs.firebase.data.remote.config.LocalPriorityStrategy
import com.syvidex.libs.firebase.utils.extensions.FirebaseRemoteConfigExt
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import android.content.SharedPreferences
import kotlinx.coroutines.Deferred
import network.analyzer.NetworkAnalyzerConfig
import preferences.NetworkAnalyzerPreferenceKey

class NetworkAnalyzerRemoteConfig(
    private val remoteConfig: FirebaseRemoteConfig,
    sharedPreferences: Deferred<SharedPreferences>,
): LocalPriorityStrategy(sharedPreferences) {
    /**
     * This is built on the first getDefaultValue call and then reused, so every call returns the
     * same instance.
     */
    private val defaultConfig: NetworkAnalyzerConfig by lazy { NetworkAnalyzerConfig() }

    private val configKey = "network_analyzer"

    override fun getDefaultValue(): NetworkAnalyzerConfig {
        return defaultConfig
    }

    override suspend fun fetchRemote(): NetworkAnalyzerConfig? {
        // If the remote lookup gives a null string, the result is null and no deserialization is
        // attempted.
        return with(FirebaseRemoteConfigExt) { remoteConfig.getStringValue(configKey) }?.let {
            with(GsonExt) { it.deserialize(NetworkAnalyzerConfig::class.java) }
        }
    }

    override suspend fun getLocal(sharedPreferences: Deferred<SharedPreferences>): NetworkAnalyzerConfig? {
        // If no string is stored under the preference key, the result is null.
        return SharedPreferencesStore.getStringByKey(
            sharedPreferences = sharedPreferences,
            key = NetworkAnalyzerPreferenceKey
        )?.let { with(GsonExt) { it.deserialize(NetworkAnalyzerConfig::class.java) } }
    }

    override suspend fun saveLocal(sharedPreferences: Deferred<SharedPreferences>, value: Any?) {
        // The value is typed Any? and is serialized as it is, but getLocal parses it back as
        // NetworkAnalyzerConfig, so only a value of that shape round-trips.
        SharedPreferencesStore.commitValueForKey(
            sharedPreferences, NetworkAnalyzerPreferenceKey, with(GsonExt) { value.serialize() }
        )
    }
}
