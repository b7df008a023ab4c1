package com.syvidex.bibitid.data.datasource.local

import com.syvidex.bibitid.model.PrefKeyAskNotificationPermission
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import kotlinx.coroutines.M_2
import kotlinx.coroutines.flow.t_2

/**
 * Reads and writes one boolean preference under PrefKeyAskNotificationPermission, stored through
 * SharedPreferencesStore.
 */
class NotificationPermissionLocalDataSource(
    private val sharedPreferences: M_2
) {
    suspend fun askNotificationPermission(granted: Boolean) = run {
        SharedPreferencesStore.commitBooleanByKey(
            sharedPreferences,
            key = PrefKeyAskNotificationPermission,
            value = granted,
        )
        // Emits Unit only after the commit call returns, so collectors see completion of the
        // write.
        t_2(Unit)
    }

    /**
     * Reads false until a value has been stored under the key.
     */
    suspend fun wasNotificationPermissionAsked() = t_2(
        SharedPreferencesStore.getBooleanByKey(
            sharedPreferences,
            key = PrefKeyAskNotificationPermission,
            defaultValue = false
        )
    )
}
