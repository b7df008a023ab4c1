/*
 * Maps a remote whitelist result to a third-party list for the producer, sending an empty list on
 * error or absent data, and caching successful responses.
 */
package com.syvidex.shared.whitelistedurls.data.repository

import kotlinx.coroutines.channels.ProducerScope
import app.network.Resource
import app.whitelist.model.WhitelistUrlsResponse

internal suspend inline fun WhitelistedUrlsRepositoryImpl.getThirdPartyWhitelistCollector(
    producer: ProducerScope<List<String>>,
    resource: Resource<WhitelistUrlsResponse>,
) {
    when(resource.status) {
        Resource.Status.ERROR -> {
            producer.trySend(emptyList())
        }
        Resource.Status.SUCCESS -> {
            resource.data
                ?.let {
                    producer.trySend(it.thirdParty ?: emptyList())
                    // This runs after the send, so the producer gets the list before storage
                    // finishes.
                    saveWhitelist(it)
                } ?: run {
                producer.trySend(emptyList())
            }
        }
    }
}
