package com.syvidex.features.cyritra.data.repository

import com.syvidex.features.cyritra.data.local.datasource.WebViewAssetsLocalDataSource
import com.syvidex.features.cyritra.data.remote.datasource.WebViewAssetsRemoteDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class WebViewAssetsRepositoryImp(
	private val remoteDataSource: WebViewAssetsRemoteDataSource,
	private val localDataSource: WebViewAssetsLocalDataSource,
) {

	suspend fun cacheAsset(url: String) {
		// Fetches before writing, so a failed fetch leaves the existing cache entry untouched.
		val asset = remoteDataSource.fetchAsset(url)
		localDataSource.cacheAsset(url, asset)
	}

	/**
	 * The returned stream is opened on the given dispatcher, and the caller must close it.
	 */
	suspend fun loadCachedAsset(url: String, dispatcher: CoroutineDispatcher) = withContext(dispatcher) {
		localDataSource.loadCachedAsset(url).inputStream()
	}
}
