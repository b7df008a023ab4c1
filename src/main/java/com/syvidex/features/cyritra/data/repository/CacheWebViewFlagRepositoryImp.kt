package com.syvidex.features.cyritra.data.repository

import com.syvidex.libs.firebase.data.remote.config.LocalPriorityStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.withContext

class CacheWebViewFlagRepositoryImp(
    private val remoteConfig: LocalPriorityStrategy,
) {

    suspend fun isFlagEnabled(): Flow<Any> {
        return withContext(Dispatchers.IO) {
            // The flow emits exactly one value, the remote-config result, and then completes;
            // withContext only switches dispatcher while building the flow, not while it is
            // collected.
            channelFlow {
                trySend(remoteConfig.getValue())
            }
        }
    }
}
