package com.syvidex.features.cyritra.domain

import android.webkit.MimeTypeMap
import asset.CachedAsset
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.features.cyritra.domain.repository.CacheWebViewFlagRepository
import com.syvidex.features.cyritra.domain.repository.LatestUiVersionRepository
import com.syvidex.features.cyritra.domain.repository.WebViewAssetsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withTimeout
import timber.log.Timber

class CacheWebViewAssetsUseCase(
    private val validateCachedWebViewFileUseCase: ValidateCachedWebViewFileUseCase,
    private val webViewAssetsRepository: WebViewAssetsRepository,
    private val latestUiVersionRepository: LatestUiVersionRepository,
    private val cacheWebViewFlagRepository: CacheWebViewFlagRepository,
) {
    // returns isWebsiteCached
    suspend fun generateWebViewInitiationLoad(): Flow<Boolean> {
        // A remote fetch slower than 3 seconds or one that throws is treated as an empty version,
        // so the site counts as not cached.
        val remoteDataVersion = try {
            withTimeout(REMOTE_TIMEOUT_MS) { latestUiVersionRepository.getRemoteVersion() }
        } catch (e: Exception) {
            Timber.d("[CacheWebView] load remote timeout")
            ""
        }

        val isWebsiteCached: Boolean
        if (remoteDataVersion.isEmpty()) {
            isWebsiteCached = false
        } else {
            val localVersion = latestUiVersionRepository.getLatestVersion()
            // First run with no stored version: the remote version is recorded, but nothing is
            // cached yet to trust.
            if (localVersion.isEmpty()) {
                latestUiVersionRepository.saveLatestVersion(remoteDataVersion)
                isWebsiteCached = false
            } else {
                // Cache is usable only when the remote version exactly equals the stored one.
                if (remoteDataVersion == localVersion) {
                    isWebsiteCached = true
                } else {
                    // not match
                    webViewAssetsRepository.clearCachedAssets()
                    // On a version change, cached assets are cleared before the new version is
                    // stored, so old files are not served as current.
                    latestUiVersionRepository.saveLatestVersion(remoteDataVersion)
                    isWebsiteCached = false
                }
            }
        }
        // The decision is made eagerly when this function is called; the flow only replays the
        // result.
        return flow {
            emit(isWebsiteCached)
        }
    }

    suspend fun loadCachedAsset(fileUrl: String): CachedAsset? {
        if (!validateCachedWebViewFileUseCase.isEligibleFile(fileUrl)) return null
        val inputStream = webViewAssetsRepository.loadCachedAsset(
            fileUrl,
            DispatchersUtils.IO
        ) ?: return null
        // The MIME type comes from the eligible-file list by extension suffix; an unknown
        // extension or a missing type returns null even though a stream was opened.
        val extension = MimeTypeMap.getFileExtensionFromUrl(fileUrl)
        val fileType = validateCachedWebViewFileUseCase.eligibleFileTypes.value
            .firstOrNull { extension.endsWith(it.primary) } ?: return null
        val mimeType = fileType.secondary ?: return null
        return CachedAsset(mimeType, inputStream)
    }

    private companion object {
        const val REMOTE_TIMEOUT_MS = 3_000L // 3 seconds
    }
}
