package com.syvidex.features.biometric.data.local.datasource

import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import preferencekeys.PreferencesKey
import kotlinx.coroutines.M_2

class BiometricLocalDataSource(
    private val sharedPreferences: M_2,
) {

    /**
     * Yields an empty string, never null, when nothing is stored under the key.
     */
    suspend fun getSecureKey(): String {
        return SharedPreferencesStore.getStringByKey(
            sharedPreferences,
            PreferencesKey,
        ).orEmpty()
    }
}
