package com.syvidex.shared.whitelistedurls.data.remote.datasource

import com.syvidex.shared.whitelistedurls.data.remote.api.WhitelistedUrlsApi
import com.syvidex.datastore.network.utils.extensions.networkHandling
import kotlinx.coroutines.Deferred

/**
 * The API arrives as a Deferred, so a request waits for it to be ready.
 */
class WhitelistedUrlsRemoteDataSource(
    private val service: Deferred<WhitelistedUrlsApi>
) {

    /**
     * Awaits the API, calls getWhitelistUrl inside networkHandling, and keeps only the response's
     * data field.
     */
    fun getWhitelistUrl() = networkHandling(
        apiCall = { service.await().getWhitelistUrl() },
        onProcessResponse = { it.data })

}
