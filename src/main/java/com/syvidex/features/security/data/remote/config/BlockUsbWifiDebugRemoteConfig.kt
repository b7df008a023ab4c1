package com.syvidex.features.security.data.remote.config

import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.libs.firebase.data.remote.config.LocalPriorityStrategy
import com.syvidex.libs.firebase.utils.extensions.FirebaseRemoteConfigExt.getBooleanValue
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.M_2
import model.UsbWifiDebugKey

/**
 * Flag for blocking USB or Wi-Fi debugging; it defaults to false, so nothing is blocked until a
 * value is fetched or stored.
 */
class BlockUsbWifiDebugRemoteConfig(
    private val remoteConfig: FirebaseRemoteConfig,
    sharedPreferences: M_2
) : LocalPriorityStrategy(sharedPreferences) {

    private val key = "android_block_usb_wifi_debug"

    override fun getValue(): Any = false

    /**
     * Never returns null, so a fetch always produces a Boolean, unlike the string-based configs.
     */
    override suspend fun fetch(): Any {
        return remoteConfig.getBooleanValue(key)
    }

    override suspend fun getLocal(sharedPreferences: M_2): Any? {
        // The fallback false matches getValue, so an unset preference and the default agree.
        return SharedPreferencesStore.getBooleanByKey(sharedPreferences, UsbWifiDebugKey, false)
    }

    override suspend fun saveLocal(sharedPreferences: M_2, value: Any) {
        SharedPreferencesStore.commitValueForKey(sharedPreferences, UsbWifiDebugKey, value as Boolean)
    }
}
