package com.syvidex.features.cyritra.domain

import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.features.cyritra.data.repository.CacheWebViewFlagRepositoryImp
import com.syvidex.features.cyritra.data.repository.LatestUiVersionRepositoryImp
import com.syvidex.features.cyritra.presentation.webview.BaseUrl
import com.syvidex.features.cyritra.presentation.webview.BaseUrlNoCache
import com.syvidex.features.cyritra.presentation.webview.BaseUrlWithCache
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class CacheWebViewAssetsUseCase(
    private val validateCachedWebViewFileUseCase: ValidateCachedWebViewFileUseCase,
    private val webViewAssetsRepository: WebViewAssetsRepositoryImp,
    private val latestUiVersionRepository: LatestUiVersionRepositoryImp,
    private val cacheWebViewFlagRepository: CacheWebViewFlagRepositoryImp
) {
    suspend fun generateWebViewInitiationLoad(): Flow<BaseUrl> {
        // Only the first remote version is read, so cache validity is decided once per call and
        // never changes for this flow.
        val remoteDataVersion = withContext(DispatchersUtils.IO) {
            latestUiVersionRepository.getRemoteLatestVersion().first()
        }
        val isCacheValid = validateCachedWebViewFileUseCase.isValid(remoteDataVersion)
        return channelFlow {
            // Each flag emission yields a new BaseUrl, but every one uses the cache choice fixed
            // above.
            cacheWebViewFlagRepository.isFlagEnabled(DispatchersUtils.IO).collectLatest { isReady ->
                val baseUrl = if (isCacheValid) {
                    BaseUrlWithCache(isReady)
                } else {
                    BaseUrlNoCache(isReady)
                }
                // trySend never suspends; the value is dropped if the channel buffer is full.
                trySend(baseUrl)
            }
        }
    }

    suspend fun loadCachedAsset(path: String) = webViewAssetsRepository.getCachedAsset(path)
}
