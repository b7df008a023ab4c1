package com.syvidex.shared.whitelistedurls.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Emits the cached internal whitelist if it is non-empty; otherwise fetches
 * from the remote data source and emits the result via [ProducerScope].
 */
internal suspend inline fun WhitelistedUrlsRepositoryImpl.getInternalWhitelist(
    producer: ProducerScope<List<String>>,
) {
    // An empty cached list counts as missing, so an empty cache always goes to the remote fetch.
    val providersAndStates = localDataSource.getInternalWhitelist()?.takeIf {
        it.isNotEmpty()
    }
    if (providersAndStates != null) {
        // trySend does not suspend; if the channel cannot take the value it is dropped.
        producer.trySend(providersAndStates)
        return
    }
    // Each emitted resource is passed on; statuses other than -1 and 1 send nothing.
    remoteDataSource.getWhitelistUrl().collectLatest {
        getInternalWhitelistCollector(producer, it)
    }
}
