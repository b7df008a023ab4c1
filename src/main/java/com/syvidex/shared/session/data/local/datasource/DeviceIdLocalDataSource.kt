/*
 * Stores one installation identifier string in shared preferences under a fixed key. Reads and
 * writes go through a deferred preferences handle, so both calls must run inside a coroutine.
 */
package com.syvidex.shared.session.data.local.datasource

import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.shared.session.model.PrefKeyFirebaseInstallationId
import android.content.SharedPreferences
import kotlinx.coroutines.Deferred

class DeviceIdLocalDataSource(
    private val sharedPreferences: Deferred<SharedPreferences>,
) {

    /**
     * Returns an empty string instead of null when nothing has been stored yet.
     */
    suspend fun getInstallationId(): String {
        return SharedPreferencesStore.instance.getStringByKey(
            key = PrefKeyFirebaseInstallationId,
            preference = sharedPreferences
        ).orEmpty()
    }

    suspend fun setInstallationId(installationId: String) {
        SharedPreferencesStore.commitValueForKey(sharedPreferences, PrefKeyFirebaseInstallationId, installationId)
    }
}
