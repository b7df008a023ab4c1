package com.syvidex.shared.session.data.remote.config

import android.content.SharedPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.libs.firebase.utils.extensions.FirebaseRemoteConfigExt
import kotlinx.coroutines.Deferred

/**
 * Remote switch of the idle timer under "idle_timer_enabled". A fetched value is kept locally;
 * without one the last kept value is used, and the timer is on when none was ever fetched.
 */
class IdleTimerEnabledRemoteConfig(
    private val remoteConfig: FirebaseRemoteConfig,
    private val sharedPreferences: Deferred<SharedPreferences>,
) {
    suspend fun getValue(): Boolean =
        with(FirebaseRemoteConfigExt) { remoteConfig.getBooleanValue(KEY) }
            ?.also { SharedPreferencesStore.commitValue(sharedPreferences, KEY, it) }
            ?: SharedPreferencesStore.getBooleanValue(sharedPreferences, KEY, true)

    private companion object {
        const val KEY = "idle_timer_enabled"
    }
}
