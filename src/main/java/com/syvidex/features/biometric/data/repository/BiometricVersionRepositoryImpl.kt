/*
 * Each method passes straight through to either the remote config or the migration local data
 * source, with no caching or extra logic.
 */
package com.syvidex.features.biometric.data.repository

import repository.BiometricDataRepository
import com.syvidex.features.biometric.data.local.datasource.BiometricMigrationLocalDataSource
import com.syvidex.features.biometric.data.remote.config.BiometricVersionRemoteConfig

/**
 * The version comes from the remote config (kept locally), the migration state from local storage.
 */
class BiometricVersionRepositoryImpl(
    private val biometricVersionRemoteConfig: BiometricVersionRemoteConfig,
    private val localDataSource: BiometricMigrationLocalDataSource,
) : BiometricDataRepository {
    /**
     * The unchecked cast throws ClassCastException whenever the config value is not an Int.
     */
    override suspend fun getBiometricVersion(): Int = biometricVersionRemoteConfig.getValue() as Int

    /**
     * Migration state is stored per keyAlias, which is passed to the local data source unchanged.
     */
    override suspend fun isMigratedToV2(keyAlias: String): Boolean = localDataSource.isMigrated(keyAlias)

    override suspend fun markMigratedToV2(keyAlias: String) = localDataSource.saveMigrated(keyAlias)

    /**
     * Clears the stored migration flag for this alias.
     */
    override suspend fun removeMigrationSate(keyAlias: String) = localDataSource.removeMigrated(keyAlias)
}
