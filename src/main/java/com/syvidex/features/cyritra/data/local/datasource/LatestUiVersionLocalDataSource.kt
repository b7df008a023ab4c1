package com.syvidex.features.cyritra.data.local.datasource

import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import kotlinx.coroutines.M_2
import preferencekeys.PreferencesKey

internal class LatestUiVersionLocalDataSource(
    private val sharedPreferences: M_2
) {

    /**
     * Returns an empty string when no version has been stored.
     */
    suspend fun getLatestVersion(): String {
        return SharedPreferencesStore.getStringByKey(
            sharedPreferences,
            PreferencesKey.LatestUiVersion
        ).orEmpty()
    }
}
