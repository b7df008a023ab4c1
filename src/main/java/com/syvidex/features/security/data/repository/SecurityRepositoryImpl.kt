/*
 * Implements SecurityRepository by reading detection results and a stored boolean from the local
 * data source, and the blocking rules and Talsec state list from three remote config objects. Each
 * method is an independent suspend read with no shared mutable state, so calls may come in any
 * order.
 */
package com.syvidex.features.security.data.repository

import com.syvidex.features.security.data.local.datasource.SecurityLocalDataSource
import com.syvidex.features.security.data.remote.config.BlockRootedDeviceRemoteConfig
import com.syvidex.features.security.data.remote.config.BlockUsbWifiDebugRemoteConfig
import com.syvidex.features.security.data.remote.config.TalsecRemoteConfig
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.features.security.model.FirstTalsecKey
import repository.SecurityRepository
import security.config.TalsecState

internal class SecurityRepositoryImpl(
    val securityLocalDataSource: SecurityLocalDataSource,
    private val blockDebugDetectedRemoteConfig: BlockUsbWifiDebugRemoteConfig,
    private val blockRootedDeviceRemoteConfig: BlockRootedDeviceRemoteConfig,
    private val talsecRemoteConfig: TalsecRemoteConfig
) : SecurityRepository {
    override suspend fun fetchLocalSecurityState(): List<String> {
        return securityLocalDataSource.getTalsecDetected()
    }

    override suspend fun fetchBlockDebugDetected(): Boolean {
        // The remote value is cast directly, so a value that is not a Boolean throws
        // ClassCastException rather than falling back to a default.
        return blockDebugDetectedRemoteConfig.getValue() as Boolean
    }

    override suspend fun fetchBlockRootedDevice(): Boolean {
        return blockRootedDeviceRemoteConfig.getValue() as Boolean
    }

    /**
     * Reads the data source's SharedPreferences directly rather than going through its methods,
     * and yields false when FirstTalsecKey was never written.
     */
    override suspend fun fetchLocalSecurityData(): Boolean {
        return SharedPreferencesStore.getBooleanByKey(
            securityLocalDataSource.sharedPreferences,
            FirstTalsecKey,
            false,
        )
    }

    override suspend fun fetchTalsecConfig(): List<TalsecState> {
        return talsecRemoteConfig.getValue() as List<TalsecState>
    }


    suspend fun resetStates() = Unit
}
