/*
 * Stores string values by key in a local preferences store. Reads go through the local data
 * source, while saves, removals and logout act directly on its sharedPreferences handle, which is
 * awaited before use. Logout passes the store and the remote config value, cast to a string-keyed
 * map, to a bulk clear helper.
 */
package com.syvidex.features.cyritra.data.repository

import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.features.cyritra.data.local.datasource.PreferencesLocalDataSource
import com.syvidex.features.cyritra.data.remote.config.PersistPreferencesRemoteConfig
import com.syvidex.features.cyritra.domain.repository.BibitStorageRepository

class BibitStorageRepositoryImpl(
    private val persistPreferencesRemoteConfig: PersistPreferencesRemoteConfig,
    val preferencesLocalDataSource: PreferencesLocalDataSource,
) : BibitStorageRepository {
    override suspend fun getData(key: String): String? = preferencesLocalDataSource.getData(key)

    override suspend fun saveData(key: String, value: String) {
        SharedPreferencesStore.commitValue(preferencesLocalDataSource.sharedPreferences, key, value)
    }

    override suspend fun clearData(key: String) {
        // Waits for the preferences to be ready, then removes the key with a synchronous commit.
        preferencesLocalDataSource.sharedPreferences.await().edit().remove(key).commit()
    }


    override suspend fun logout() {
        SharedPreferencesStore.clearAllPreferences(
            preferencesLocalDataSource.sharedPreferences,
            persistPreferencesRemoteConfig.getValue() as Map<String, Any?>
        )
    }
}
