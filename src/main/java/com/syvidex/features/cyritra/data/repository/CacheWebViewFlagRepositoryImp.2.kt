package com.syvidex.features.cyritra.data.repository

import com.syvidex.features.cyritra.data.remote.config.CacheWebViewRemoteConfig
import contracts.FlagRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CacheWebViewFlagRepositoryImp constructor(
    private val remoteConfig: CacheWebViewRemoteConfig
): FlagRepository {

    /**
     * Returns null instead of throwing when the remote config read fails, so callers must treat
     * null as unknown rather than disabled.
     */
    override suspend fun isFlagEnabled(dispatcher: CoroutineDispatcher): Boolean? {
        return withContext(dispatcher) {
            try {
                remoteConfig.isCacheWebViewEnabledActive()
            } catch (exception: Exception) {
                null
            }
        }
    }
}
