package com.syvidex.features.biometric.data.repository

import repository.BiometricDataRepository
import com.syvidex.features.biometric.data.local.datasource.BiometricMigrationLocalDataSource
import com.syvidex.features.biometric.data.remote.config.BiometricVersionRemoteConfig

/**
 * Holds the remote version config and migration local source but implements no members here.
 */
class BiometricVersionRepositoryImpl(
    private val biometricVersionRemoteConfig: BiometricVersionRemoteConfig,
    private val localDataSource: BiometricMigrationLocalDataSource,
) : BiometricDataRepository {
}
