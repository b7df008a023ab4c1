package com.syvidex.shared.whitelistedurls.data.repository

import kotlinx.coroutines.flow.collectLatest

/**
 * Calls [WhitelistedUrlsRemoteDataSource.getWhitelistUrl] and collects the result
 * via [fetchWhitelistUrlsCollector].
 */
internal suspend inline fun WhitelistedUrlsRepositoryImpl.fetchWhitelistUrls() {
    // collectLatest cancels an unfinished collector when a newer resource arrives, so only the
    // latest save runs to completion.
    remoteDataSource.getWhitelistUrl().collectLatest {
        fetchWhitelistUrlsCollector(it)
    }
}
