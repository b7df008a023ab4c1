/*
 * Provides an SslConfig object to the LocalPriorityStrategy base and moves it as JSON text.
 * fetchRemote deserializes the remote string under key, getLocal deserializes the string stored
 * under SslConfigKey, and saveLocal serializes the object and commits it back. The default is one
 * SslConfig() instance built at construction and returned on every getDefaultValue call.
 */
package com.syvidex.features.security.data.remote.config

import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.core.utils.extensions.GsonExt.deserialize
import com.syvidex.core.utils.extensions.GsonExt.serialize
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.libs.firebase.data.remote.config.LocalPriorityStrategy
import com.syvidex.libs.firebase.utils.extensions.FirebaseRemoteConfigExt.getStringValue
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import android.content.SharedPreferences
import kotlinx.coroutines.Deferred
import security.config.SslConfig
import com.syvidex.features.security.model.SslConfigKey

class SslRemoteConfig(
    private val remoteConfig: FirebaseRemoteConfig,
    sharedPreferences: Deferred<SharedPreferences>
) : LocalPriorityStrategy(sharedPreferences) {

    private val defaultConfig = SslConfig()
    private val key = "android_ssl_config"

    override fun getDefaultValue(): Any = defaultConfig

    override suspend fun fetchRemote(): Any? {
        // A null remote string short-circuits to null without parsing.
        return remoteConfig.getStringValue(key)?.let {
            it.deserialize<SslConfig>()
        }
    }

    override suspend fun getLocal(sharedPreferences: Deferred<SharedPreferences>): Any? {
        // When nothing is stored, getLocal returns null rather than substituting defaultConfig.
        return SharedPreferencesStore.getStringByKey(sharedPreferences, SslConfigKey)?.let {
            it.deserialize<SslConfig>()
        }
    }

    override suspend fun saveLocal(sharedPreferences: Deferred<SharedPreferences>, value: Any?) {
        // value must be an SslConfig; it is stored as its serialized JSON string, which getLocal
        // later parses back.
        SharedPreferencesStore.commitValueForKey(sharedPreferences, SslConfigKey, (value as SslConfig).serialize())
    }
}
