/*
 * Supplies a boolean flag to the LocalPriorityStrategy base class by overriding its four hooks.
 * getDefaultValue gives true, fetchRemote reads the remote config boolean under key, and getLocal
 * and saveLocal read and commit the flag in shared preferences under RootedDeviceKey. The same
 * defaultValue backs both the default hook and the local read, so a preference that was never
 * written reads as true.
 */
package com.syvidex.features.security.data.remote.config

import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.libs.firebase.data.remote.config.LocalPriorityStrategy
import com.syvidex.libs.firebase.utils.extensions.FirebaseRemoteConfigExt.getBooleanValue
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import android.content.SharedPreferences
import kotlinx.coroutines.Deferred
import com.syvidex.features.security.model.RootedDeviceKey

class BlockRootedDeviceRemoteConfig(
    private val remoteConfig: FirebaseRemoteConfig,
    sharedPreferences: Deferred<SharedPreferences>
) : LocalPriorityStrategy(sharedPreferences) {

    private val defaultValue = true
    private val key = "android_block_rooted_device"

    override fun getDefaultValue(): Any = defaultValue

    override suspend fun fetchRemote(): Any? {
        return remoteConfig.getBooleanValue(key)
    }

    override suspend fun getLocal(sharedPreferences: Deferred<SharedPreferences>): Any? {
        return SharedPreferencesStore.getBooleanByKey(sharedPreferences, RootedDeviceKey, defaultValue)
    }

    override suspend fun saveLocal(sharedPreferences: Deferred<SharedPreferences>, value: Any?) {
        // value must be a Boolean, or the cast throws before anything is committed.
        SharedPreferencesStore.commitValueForKey(sharedPreferences, RootedDeviceKey, value as Boolean)
    }
}
