package app.security.repository

import com.syvidex.features.security.data.local.datasource.SecurityLocalDataSource
import com.syvidex.features.security.data.remote.config.BlockRootedDeviceRemoteConfig
import com.syvidex.features.security.data.remote.config.BlockUsbWifiDebugRemoteConfig
import com.syvidex.features.security.data.remote.config.TalsecRemoteConfig
import com.syvidex.libs.firebase.data.remote.config.LocalPriorityStrategy
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import securityapi.SecurityRepositoryApi
import securityprefs.SecurityPreferenceKeys

class SecurityRepository(
    private val securityLocalDataSource: SecurityLocalDataSource,
    private val blockDebugDetectedRemoteConfig: BlockUsbWifiDebugRemoteConfig,
    private val blockRootedDeviceRemoteConfig: BlockRootedDeviceRemoteConfig,
    private val talsecRemoteConfig: TalsecRemoteConfig
) : SecurityRepositoryApi {
    /**
     * Returns the stored Talsec detection state from the local data source.
     */
    override suspend fun fetchLocalSecurityState(): Any {
        return securityLocalDataSource.getTalsecDetected()
    }

    /**
     * Remote flag for blocking USB or Wi-Fi debugging, resolved through the local-priority
     * strategy.
     */
    override suspend fun fetchBlockDebugDetected(): Any {
        return LocalPriorityStrategy.getValue(blockDebugDetectedRemoteConfig)
    }

    /**
     * Remote flag for blocking rooted devices, resolved the same way as the debug flag.
     */
    override suspend fun fetchBlockRootedDevice(): Any {
        return LocalPriorityStrategy.getValue(blockRootedDeviceRemoteConfig)
    }

    /**
     * Reads the Talsec flag straight from shared preferences; a missing key yields false.
     */
    override suspend fun fetchLocalSecurityData(): Any {
        return SharedPreferencesStore.getBooleanByKey(
            securityLocalDataSource.sharedPreferences,
            SecurityPreferenceKeys.TALSEC_DETECTED,
            false,
        )
    }

    /**
     * Talsec remote config, resolved through the local-priority strategy like the other flags.
     */
    override suspend fun fetchTalsecConfig(): Any {
        return LocalPriorityStrategy.getValue(talsecRemoteConfig)
    }

}
