package com.syvidex.features.cyritra.data.repository

import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.features.cyritra.data.local.datasource.WebViewAssetsLocalDataSource
import com.syvidex.features.cyritra.data.remote.datasource.WebViewAssetsRemoteDataSource
import contracts.WebViewAssetsRepository
import java.io.DataInputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class WebViewAssetsRepositoryImp constructor(
    private val remoteDataSource: WebViewAssetsRemoteDataSource,
    private val localDataSource: WebViewAssetsLocalDataSource,
    private val trackerHelper: TrackerHelper
): WebViewAssetsRepository {

    override suspend fun cacheAsset(url: String) {
        // A null load result caches nothing, leaving any earlier cached copy in place.
        remoteDataSource.load(url)?.let{
            localDataSource.cacheAsset(url, it)
        }
    }

    override suspend fun loadCachedAsset(url: String, dispatcher: CoroutineDispatcher): DataInputStream? {
        // Any failure, including a missing cached entry, is tracked and turned into null so
        // callers can fall back to the network.
        return try {
            // Only the local read runs on the given dispatcher; the stream wrapping happens on the
            // caller's context.
            DataInputStream(withContext(dispatcher) {
                localDataSource.loadCachedAsset(url)
            })
        } catch (exception: Exception) {
            trackerHelper.trackError("[CacheWebView]", exception)

            null
        }
    }
}
