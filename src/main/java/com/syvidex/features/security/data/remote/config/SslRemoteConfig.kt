package com.syvidex.features.security.data.remote.config

import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.libs.firebase.data.remote.config.LocalPriorityStrategy
import com.syvidex.libs.firebase.utils.extensions.FirebaseRemoteConfigExt.getStringValue
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.M_2
import model.SslConfig
import model.SslConfigKey

/**
 * Supplies the SSL config from Firebase Remote Config or the copy stored under SslConfigKey, with
 * a default-constructed SslConfig as the fallback.
 */
class SslRemoteConfig(
    private val remoteConfig: FirebaseRemoteConfig,
    sharedPreferences: M_2
) : LocalPriorityStrategy(sharedPreferences) {

    private val defaultConfig = SslConfig()
    private val key = "android_ssl_config"

    override fun getValue(): Any = defaultConfig

    override suspend fun fetch(): Any? {
        // A missing string yields null, and GsonExt.deserialize is not wrapped, so malformed JSON
        // is not caught here.
        return remoteConfig.getStringValue(key)?.let {
            GsonExt.deserialize<SslConfig>(it)
        }
    }

    override suspend fun getLocal(sharedPreferences: M_2): Any? {
        return SharedPreferencesStore.getStringByKey(sharedPreferences, SslConfigKey)?.let {
            GsonExt.deserialize<SslConfig>(it)
        }
    }

    override suspend fun saveLocal(sharedPreferences: M_2, value: Any) {
        // The cast assumes callers only pass SslConfig; any other type throws ClassCastException.
        SharedPreferencesStore.commitValueForKey(sharedPreferences, SslConfigKey, GsonExt.serialize(value as SslConfig))
    }
}
