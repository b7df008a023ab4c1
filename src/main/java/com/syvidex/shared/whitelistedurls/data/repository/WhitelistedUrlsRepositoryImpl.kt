/*
 * Keeps URL whitelists in step between a remote source and local storage. fetchWhitelistUrls reads
 * the remote flow on the IO dispatcher and passes each response on. The two getters return cold
 * channel flows whose producers receive the flow's scope so they can emit into it.
 */
package com.syvidex.shared.whitelistedurls.data.repository

import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.shared.whitelistedurls.data.local.datasource.WhitelistedUrlsLocalDataSource
import com.syvidex.shared.whitelistedurls.data.remote.datasource.WhitelistedUrlsRemoteDataSource
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import com.syvidex.shared.whitelistedurls.domain.WhitelistedUrlsRepository
import app.whitelist.model.WhitelistUrlsResponse

class WhitelistedUrlsRepositoryImpl(
    private val whitelistedUrlsLocalDataSource: WhitelistedUrlsLocalDataSource,
    private val whitelistedUrlsRemoteDataSource: WhitelistedUrlsRemoteDataSource,
) : WhitelistedUrlsRepository {

    // Internal paths that are always part of the internal whitelist
    val internalUrls = listOf("/profile/user/detail", "/profile/settings/changebank", "/data-ahli-waris")

    /**
     * These internal getters let other code in the same module reach the constructor-injected data
     * sources while the properties themselves stay private.
     */
    internal val localDataSource get() = whitelistedUrlsLocalDataSource
    internal val remoteDataSource get() = whitelistedUrlsRemoteDataSource

    private suspend fun saveWhitelist(whitelist: WhitelistUrlsResponse) {
        // A null list in the response leaves the stored one as it was rather than clearing it, and
        // each list is saved on its own.
        whitelist.internalUrls?.let { whitelistedUrlsLocalDataSource.setInternalWhitelist(it) }
        whitelist.thirdParty?.let { whitelistedUrlsLocalDataSource.setThirdPartyWhitelist(it) }
    }

    override suspend fun fetchWhitelistUrls() = withContext(DispatchersUtils.IO) {
        // collectLatest cancels the handling of an earlier response when a newer one arrives, and
        // this call suspends until the remote flow completes.
        whitelistedUrlsRemoteDataSource.getWhitelistUrl().collectLatest { fetchWhitelistUrlsCollector(it) }
    }

    // The stored list when there is one, else the list fetched from the server (GetInternalWhitelist.kt).
    override fun getInternalWhitelist() = channelFlow { getInternalWhitelist(this) }

    override fun getThirdPartyWhitelist() = channelFlow { getThirdPartyWhitelist(this) }
}
