/*
 * Caches web view assets by URL. cacheAsset downloads through the remote data source and stores
 * the result locally, and loadCachedAsset reads it back as a stream. Errors during a cached read
 * are reported to the tracker under a fixed tag instead of being thrown.
 */
package com.syvidex.features.cyritra.data.repository

import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.features.cyritra.data.local.datasource.WebViewAssetsLocalDataSource
import com.syvidex.features.cyritra.data.remote.datasource.WebViewAssetsRemoteDataSource
import com.syvidex.features.cyritra.domain.repository.WebViewAssetsRepository
import java.io.DataInputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class WebViewAssetsRepositoryImp(
	private val remoteDataSource: WebViewAssetsRemoteDataSource,
	private val localDataSource: WebViewAssetsLocalDataSource,
	private val trackerHelper: TrackerHelper
) : WebViewAssetsRepository {

	override suspend fun cacheAsset(url: String) {
		// Nothing is cached when the remote load returns null.
		remoteDataSource.load(url)?.let {
			localDataSource.cacheAsset(url, it)
		}
	}

	override suspend fun loadCachedAsset(url: String, dispatcher: CoroutineDispatcher): DataInputStream? {
		// Any failure is tracked and turned into null, as is a missing cached entry, so callers
		// can fall back to the network.
		return try {
			withContext(dispatcher) {
				// Reading the cached entry and opening its stream both run on the given
				// dispatcher. The DataInputStream wrapper is created after that context returns.
				localDataSource.loadCachedAsset(url)?.inputStream()
			}?.let { DataInputStream(it) }
		} catch (exception: Exception) {
			trackerHelper.trackError("[CacheWebView]", exception)

			null
		}
	}

	override suspend fun clearCachedAssets(): Boolean = localDataSource.clearCachedAssets()
}
