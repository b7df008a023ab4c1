/*
 * Reads a remote config flag on a background dispatcher, either as a one-value flow or as a
 * nullable Boolean.
 */
package com.syvidex.features.cyritra.data.repository

import com.syvidex.features.cyritra.data.remote.config.CacheWebViewRemoteConfig
import com.syvidex.features.cyritra.domain.repository.CacheWebViewFlagRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.withContext

class CacheWebViewFlagRepositoryImp(
    private val remoteConfig: CacheWebViewRemoteConfig,
) : CacheWebViewFlagRepository {

    /**
     * withContext only builds the flow. The channelFlow block runs when the flow is collected and
     * sends the config value, or false if it is null.
     */
    suspend fun isFlagEnabled(): Flow<Any> {
        return withContext(Dispatchers.IO) {
            channelFlow {
                trySend(remoteConfig.getValue() ?: false)
            }
        }
    }

    override suspend fun isFlagEnabled(dispatcher: CoroutineDispatcher): Boolean? {
        return withContext(dispatcher) {
            try {
                // A value that is not a Boolean fails the cast and, like any other exception,
                // yields null.
                remoteConfig.getValue() as Boolean
            } catch (exception: Exception) {
                null
            }
        }
    }
}
