package com.syvidex.features.cyritra.domain

import com.syvidex.features.cyritra.domain.repository.LatestUiVersionRepository
import com.syvidex.features.cyritra.domain.repository.WebViewAssetsRepository

/**
 * Empties the web UI's cache: the downloaded assets and the UI version they were kept for, so the
 * next load takes the site from the network and caches it afresh.
 */
class ClearCacheUseCase(
    private val webViewAssetsRepository: WebViewAssetsRepository,
    private val latestUiVersionRepository: LatestUiVersionRepository
) {
    suspend operator fun invoke(): Boolean {
        latestUiVersionRepository.saveLatestVersion("")
        return webViewAssetsRepository.clearCachedAssets()
    }
}
