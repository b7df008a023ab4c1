package com.syvidex.shared.whitelistedurls.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Emits the cached third-party whitelist if it is non-empty; otherwise fetches from
 * the remote data source and emits the result via [ProducerScope].
 */
internal suspend inline fun WhitelistedUrlsRepositoryImpl.getThirdPartyWhitelist(
    producer: ProducerScope<List<String>>,
) {
    // An empty cached list counts as missing, so an empty cache always triggers a remote fetch.
    val providersAndStates = localDataSource.getThirdPartyWhitelist()?.takeIf {
        it.isNotEmpty()
    }
    if (providersAndStates != null) {
        producer.trySend(providersAndStates)
        return
    }
    // Statuses other than -1 and 1 emit nothing here.
    remoteDataSource.getWhitelistUrl().collectLatest {
        getThirdPartyWhitelistCollector(producer, it)
    }
}
