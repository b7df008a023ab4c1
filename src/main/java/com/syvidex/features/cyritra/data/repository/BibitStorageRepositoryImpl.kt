package com.syvidex.features.cyritra.data.repository

import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.features.cyritra.data.local.datasource.PreferencesLocalDataSource
import com.syvidex.features.cyritra.data.remote.config.PersistPreferencesRemoteConfig
import com.syvidex.features.cyritra.domain.repository.BibitStorageRepository

class BibitStorageRepositoryImpl(
    private val persistPreferencesRemoteConfig: PersistPreferencesRemoteConfig,
    private val preferencesLocalDataSource: PreferencesLocalDataSource,
) : BibitStorageRepository {
    /**
     * Logout clears the shared preferences, passing the remote-config value so that
     * clearAllPreferences receives it alongside the preference store being cleared.
     */
    override suspend fun logout() {
        SharedPreferencesStore.clearAllPreferences(
            preferencesLocalDataSource.sharedPreferences,
            persistPreferencesRemoteConfig.getValue()
        )
    }
}
