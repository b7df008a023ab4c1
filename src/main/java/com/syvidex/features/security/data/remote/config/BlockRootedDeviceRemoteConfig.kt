package com.syvidex.features.security.data.remote.config

import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.libs.firebase.data.remote.config.LocalPriorityStrategy
import com.syvidex.libs.firebase.utils.extensions.FirebaseRemoteConfigExt.getBooleanValue
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.M_2
import model.RootedDeviceKey

/**
 * Flag for blocking rooted devices; it defaults to true, so blocking is on until config says
 * otherwise.
 */
class BlockRootedDeviceRemoteConfig(
    private val remoteConfig: FirebaseRemoteConfig,
    sharedPreferences: M_2
) : LocalPriorityStrategy(sharedPreferences) {

    private val defaultValue = true
    private val key = "android_block_rooted_device"

    override fun getValue(): Any = defaultValue

    override suspend fun fetch(): Any {
        return remoteConfig.getBooleanValue(key)
    }

    override suspend fun getLocal(sharedPreferences: M_2): Any? {
        // Uses defaultValue as the fallback so an unset preference keeps blocking on.
        return SharedPreferencesStore.getBooleanByKey(sharedPreferences, RootedDeviceKey, defaultValue)
    }

    override suspend fun saveLocal(sharedPreferences: M_2, value: Any) {
        SharedPreferencesStore.commitValueForKey(sharedPreferences, RootedDeviceKey, value as Boolean)
    }
}
