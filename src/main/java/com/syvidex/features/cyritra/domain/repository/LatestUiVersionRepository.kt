package com.syvidex.features.cyritra.domain.repository

import kotlinx.coroutines.flow.Flow

/**
 * The web UI version: the one the back end publishes and the one whose assets are cached.
 */
interface LatestUiVersionRepository {
    fun getRemoteLatestVersion(): Flow<String>

    suspend fun getLatestVersion(): String

    suspend fun saveLatestVersion(version: String)
}
