/*
 * Has the same shape as the rooted-device flag but defaults to false. fetchRemote reads the remote
 * boolean under key, while getLocal and saveLocal keep the flag in shared preferences under
 * UsbWifiDebugKey. getDefaultValue and the getLocal fallback each use their own literal false, so
 * the two must be changed together.
 */
package com.syvidex.features.security.data.remote.config

import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.libs.firebase.data.remote.config.LocalPriorityStrategy
import com.syvidex.libs.firebase.utils.extensions.FirebaseRemoteConfigExt.getBooleanValue
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import android.content.SharedPreferences
import kotlinx.coroutines.Deferred
import com.syvidex.features.security.model.UsbWifiDebugKey

class BlockUsbWifiDebugRemoteConfig(
    private val remoteConfig: FirebaseRemoteConfig,
    sharedPreferences: Deferred<SharedPreferences>
) : LocalPriorityStrategy(sharedPreferences) {

    private val key = "android_block_usb_wifi_debug"

    override fun getDefaultValue(): Any = false

    override suspend fun fetchRemote(): Any? {
        return remoteConfig.getBooleanValue(key)
    }

    override suspend fun getLocal(sharedPreferences: Deferred<SharedPreferences>): Any? {
        return SharedPreferencesStore.getBooleanByKey(sharedPreferences, UsbWifiDebugKey, false)
    }

    override suspend fun saveLocal(sharedPreferences: Deferred<SharedPreferences>, value: Any?) {
        // value must be a Boolean, or the cast throws before the commit.
        SharedPreferencesStore.commitValueForKey(sharedPreferences, UsbWifiDebugKey, value as Boolean)
    }
}
