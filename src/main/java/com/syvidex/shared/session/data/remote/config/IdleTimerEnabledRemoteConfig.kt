package com.syvidex.shared.session.data.remote.config

import android.content.SharedPreferences
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import kotlinx.coroutines.Deferred

/**
 * Remote switch of the idle timer, read from the value stored under "idle_timer_enabled"; on
 * unless stored off.
 */
class IdleTimerEnabledRemoteConfig(private val sharedPreferences: Deferred<SharedPreferences>) {
    suspend fun getValue(): Boolean =
        SharedPreferencesStore.getBooleanValue(sharedPreferences, "idle_timer_enabled", true)
}
