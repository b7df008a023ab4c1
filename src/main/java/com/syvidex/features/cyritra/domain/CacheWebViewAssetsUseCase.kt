/*
 * Decides whether the web UI may load from cached assets by comparing the remote UI version with
 * the stored one, and serves cached files back to the web view. generateWebViewInitiationLoad
 * updates the stored version and clears cached assets when the versions differ, then emits one
 * BaseUrl carrying the ready flag. cacheAsset stores a file, and loadCachedAsset returns it only
 * if the validator accepts the url and a MIME type is known for its extension.
 */
package com.syvidex.features.cyritra.domain

import android.webkit.MimeTypeMap
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.features.cyritra.domain.repository.CacheWebViewFlagRepository
import com.syvidex.features.cyritra.domain.repository.LatestUiVersionRepository
import com.syvidex.features.cyritra.domain.repository.WebViewAssetsRepository
import com.syvidex.features.cyritra.model.CachedAsset
import com.syvidex.features.cyritra.presentation.webview.BaseUrl
import com.syvidex.features.cyritra.presentation.webview.BaseUrlNoCache
import com.syvidex.features.cyritra.presentation.webview.BaseUrlWithCache
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import timber.log.Timber

class CacheWebViewAssetsUseCase(
    val validateCachedWebViewFileUseCase: ValidateCachedWebViewFileUseCase,
    private val webViewAssetsRepository: WebViewAssetsRepository,
    private val latestUiVersionRepository: LatestUiVersionRepository,
    private val cacheWebViewFlagRepository: CacheWebViewFlagRepository,
) {
    suspend fun generateWebViewInitiationLoad(): Flow<BaseUrl> {
        // A remote fetch slower than 3 seconds or one that throws is treated as an empty version,
        // so the site counts as not cached. Only the first remote version is read, so cache
        // validity is decided once per call.
        val remoteDataVersion = try {
            withTimeout(REMOTE_TIMEOUT_MS) {
                withContext(DispatchersUtils.IO) { latestUiVersionRepository.getRemoteLatestVersion().first() }
            }
        } catch (e: Exception) {
            Timber.d("[CacheWebView] load remote timeout")
            ""
        }

        val isWebsiteCached: Boolean
        if (remoteDataVersion.isEmpty()) {
            isWebsiteCached = false
        } else {
            val localVersion = latestUiVersionRepository.getLatestVersion()
            // With no stored version, the remote one is saved but the site still counts as
            // uncached. For example, local "" and remote "v2" give BaseUrlNoCache, and a later
            // call with remote "v2" gives BaseUrlWithCache.
            if (localVersion.isEmpty()) {
                latestUiVersionRepository.saveLatestVersion(remoteDataVersion)
                isWebsiteCached = false
            } else {
                // On a mismatch, the old assets are cleared before the new version is saved, so
                // files from the previous version are not served under the new one.
                if (remoteDataVersion == localVersion) {
                    isWebsiteCached = true
                } else {
                    // not match
                    webViewAssetsRepository.clearCachedAssets()
                    latestUiVersionRepository.saveLatestVersion(remoteDataVersion)
                    isWebsiteCached = false
                }
            }
        }
        // A null flag counts as not ready.
        val isReady = cacheWebViewFlagRepository.isFlagEnabled(DispatchersUtils.IO) ?: false
        return flow {
            // The flow emits exactly one value, built from results computed before it is
            // collected.
            emit(if (isWebsiteCached) BaseUrlWithCache(isReady) else BaseUrlNoCache(isReady))
        }
    }

    suspend fun cacheAsset(url: String) = webViewAssetsRepository.cacheAsset(url)

    suspend fun loadCachedAsset(fileUrl: String?): CachedAsset? {
        // A null or ineligible url returns null before storage is read.
        if (fileUrl == null || !validateCachedWebViewFileUseCase.isEligibleFile(fileUrl)) return null
        val inputStream = webViewAssetsRepository.loadCachedAsset(
            fileUrl,
            DispatchersUtils.IO
        ) ?: return null
        val extension = MimeTypeMap.getFileExtensionFromUrl(fileUrl)
        // The first type whose primary suffix ends the extension wins. For example, extension "js"
        // matches primary "js".
        val fileType = validateCachedWebViewFileUseCase.eligibleFileTypes.value
            .firstOrNull { extension.endsWith(it.primary) } ?: return null
        val mimeType = fileType.secondary ?: return null
        return CachedAsset(mimeType, inputStream)
    }

    private companion object {
        const val REMOTE_TIMEOUT_MS = 3_000L // 3 seconds
    }
}
