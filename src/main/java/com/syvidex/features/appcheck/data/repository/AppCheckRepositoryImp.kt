/*
 * Repository that exposes its token data source publicly and reports, as a one-value flow, whether
 * token fetching is enabled.
 */
package com.syvidex.features.appcheck.data.repository

import com.syvidex.features.appcheck.data.remote.datasource.AppCheckRemoteDataSource
import com.syvidex.features.appcheck.domain.AppCheckMarker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import com.syvidex.features.appcheck.data.remote.config.AppCheckTokenManager

class AppCheckRepositoryImp(
    val appCheckRemoteDataSource: AppCheckRemoteDataSource,
    private val appCheckAvailabilityRemoteConfig: AppCheckTokenManager
): AppCheckMarker {

    /**
     * The flag is read each time the flow is collected, not when this method is called.
     */
    fun isAppCheckAvailable(): Flow<Boolean> {
        return flow { emit(appCheckAvailabilityRemoteConfig.getValue()) }
    }
}
