/*
 * Turns a remote whitelist result into an internal-URL list for the producer, falling back to the
 * repository's internalUrls on error or missing data, and caching successful responses.
 */
package com.syvidex.shared.whitelistedurls.data.repository

import kotlinx.coroutines.channels.ProducerScope
import app.network.Resource
import app.whitelist.model.WhitelistUrlsResponse

internal suspend inline fun WhitelistedUrlsRepositoryImpl.getInternalWhitelistCollector(
    producer: ProducerScope<List<String>>,
    resource: Resource<WhitelistUrlsResponse>,
) {
    when(resource.status) {
        Resource.Status.ERROR -> {
            // trySend does not suspend, so if the channel cannot take the list right away, the
            // list is dropped.
            producer.trySend(internalUrls)
        }
        Resource.Status.SUCCESS -> {
            resource.data
                ?.let {
                    // A response without internalUrls falls back to internalUrls, but
                    // saveWhitelist still stores an empty internal list.
                    producer.trySend(it.internalUrls ?: internalUrls)
                    saveWhitelist(it)
                } ?: run {
                producer.trySend(internalUrls)
            }
        }
    }
}
