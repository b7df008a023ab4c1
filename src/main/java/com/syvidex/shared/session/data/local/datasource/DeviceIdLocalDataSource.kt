package com.syvidex.shared.session.data.local.datasource

import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.shared.session.model.PrefKeyFirebaseInstallationId
import kotlinx.coroutines.M_2

internal class DeviceIdLocalDataSource(
    private val sharedPreferences: M_2,
) {

    /**
     * Returns an empty string when no installation id is stored, never null.
     */
    suspend fun getInstallationId(): String {
        return SharedPreferencesStore.instance.getStringByKey(
            key = PrefKeyFirebaseInstallationId,
            preference = sharedPreferences
        ).orEmpty()
    }
}
