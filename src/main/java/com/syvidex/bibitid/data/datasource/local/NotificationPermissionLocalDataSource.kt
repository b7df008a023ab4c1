/*
 * Saves and reads one boolean preference, returning each result as a single-value Flow.
 */
package com.syvidex.bibitid.data.datasource.local

import com.syvidex.bibitid.model.PrefKeyAskNotificationPermission
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import android.content.SharedPreferences
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.flowOf

class NotificationPermissionLocalDataSource(
    private val sharedPreferences: Deferred<SharedPreferences>
) {
    /**
     * The Unit Flow is built only after the store call returns, so collecting it always follows
     * the write.
     */
    suspend fun askNotificationPermission(granted: Boolean) = run {
        SharedPreferencesStore.commitValueForKey(
            sharedPreferences,
            key = PrefKeyAskNotificationPermission,
            value = granted,
        )
        flowOf(Unit)
    }

    /**
     * Reads once at call time, with false as the default, so the Flow never reflects later writes.
     */
    suspend fun wasNotificationPermissionAsked() = flowOf(
        SharedPreferencesStore.getBooleanByKey(
            sharedPreferences,
            prefKey = PrefKeyAskNotificationPermission,
            defaultValue = false
        )
    )
}
