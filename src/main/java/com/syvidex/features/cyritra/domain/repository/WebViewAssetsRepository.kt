package com.syvidex.features.cyritra.domain.repository

import java.io.DataInputStream
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The web UI's assets, downloaded into and served from the local cache.
 */
interface WebViewAssetsRepository {
    suspend fun cacheAsset(url: String)

    suspend fun loadCachedAsset(url: String, dispatcher: CoroutineDispatcher): DataInputStream?

    suspend fun clearCachedAssets(): Boolean
}
