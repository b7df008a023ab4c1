package com.syvidex.features.cyritra.data.repository

import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.features.cyritra.data.local.datasource.LatestUiVersionLocalDataSource
import com.syvidex.features.cyritra.data.remote.datasource.LatestUiVersionRemoteDataSource
import contracts.LatestUiVersionRepository
import keys.LatestUiVersionKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LatestUiVersionRepositoryImp constructor(
    private val localDataSource: LatestUiVersionLocalDataSource,
    private val remoteDataSource: LatestUiVersionRemoteDataSource,
): LatestUiVersionRepository {

    companion object

    /**
     * Writes under LatestUiVersionKey; the SharedPreferencesStore scope supplies the setter
     * extension.
     */
    override suspend fun saveLatestVersion(version: String) {
        with(SharedPreferencesStore) {
            localDataSource.sharedPreferences.setLatestUiVersion(LatestUiVersionKey, version)
        }
    }

    override fun getRemoteLatestVersion(): Flow<String> {
        // Emitted when the remote version is null or empty, so callers get an empty string rather
        // than no emission.
        val empty by lazy { "" }
        val prefix by lazy { "v" }

        return flow {
            val version = remoteDataSource.getLatestUiVersion()

            // Falls back to the empty value when no remote version is available
            if (version.isNullOrEmpty()) emit(empty)
            else emit("$prefix$version")
        }
    }
}
