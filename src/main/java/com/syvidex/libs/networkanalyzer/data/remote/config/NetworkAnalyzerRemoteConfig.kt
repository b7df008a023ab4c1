package com.syvidex.libs.networkanalyzer.data.remote.config

import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.libs.firebase.data.remote.config.LocalPriorityStrategy
import com.syvidex.libs.firebase.utils.extensions.FirebaseRemoteConfigExt
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.M_2
import network.analyzer.NetworkAnalyzerConfig
import preferences.NetworkAnalyzerPreferenceKey

class NetworkAnalyzerRemoteConfig(
    private val remoteConfig: FirebaseRemoteConfig,
    sharedPreferences: M_2,
): LocalPriorityStrategy<NetworkAnalyzerConfig>(sharedPreferences) {
    private val defaultValue: NetworkAnalyzerConfig by lazy { NetworkAnalyzerConfig() }

    private val configKey = "network_analyzer"

    /**
     * Always hands back a config built with the no-argument constructor, created once on first
     * access.
     */
    override fun getValue(): NetworkAnalyzerConfig {
        return defaultValue
    }

    /**
     * Returns null when the remote key yields no string, so the caller gets no remote value rather
     * than a default one.
     */
    override suspend fun fetch(): NetworkAnalyzerConfig? {
        return FirebaseRemoteConfigExt.getStringValue(remoteConfig, configKey)?.let {
            GsonExt.get().fromJson(it, NetworkAnalyzerConfig::class.java)
        }
    }

    /**
     * Reads the JSON stored under NetworkAnalyzerPreferenceKey; null when nothing has been saved
     * yet.
     */
    override suspend fun getLocal(sharedPreferences: M_2): NetworkAnalyzerConfig? {
        return SharedPreferencesStore.getStringByKey(
            sharedPreferences = sharedPreferences,
            key = NetworkAnalyzerPreferenceKey
        )?.let { GsonExt.get().fromJson(it, NetworkAnalyzerConfig::class.java) }
    }

    /**
     * Stores the config as JSON under the same key getLocal reads, so a saved value round-trips
     * through Gson.
     */
    override suspend fun saveLocal(sharedPreferences: M_2, value: NetworkAnalyzerConfig) {
        SharedPreferencesStore.commitValueForKey(
            sharedPreferences, NetworkAnalyzerPreferenceKey, GsonExt.serialize(value)
        )
    }
}
