package com.syvidex.features.cyritra.domain.repository

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Whether the web UI's assets may be served from the cache; null when it can't be told.
 */
interface CacheWebViewFlagRepository {
    suspend fun isFlagEnabled(dispatcher: CoroutineDispatcher): Boolean?
}
