package com.syvidex.shared.whitelistedurls.data.repository

import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.shared.whitelistedurls.data.local.datasource.WhitelistedUrlsLocalDataSource
import com.syvidex.shared.whitelistedurls.data.remote.datasource.WhitelistedUrlsRemoteDataSource
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import whitelistdomain.WhitelistedUrlsRepository
import app.whitelist.model.WhitelistUrlsResponse

/**
 * Exposes the internal and third-party URL whitelists from local storage and refreshes them from
 * the remote source.
 */
class WhitelistedUrlsRepositoryImpl(
    private val whitelistedUrlsLocalDataSource: WhitelistedUrlsLocalDataSource,
    private val whitelistedUrlsRemoteDataSource: WhitelistedUrlsRemoteDataSource,
) : WhitelistedUrlsRepository {

    // Internal paths that are always part of the internal whitelist
    val internalUrls = listOf("/profile/user/detail", "/profile/settings/changebank", "/data-ahli-waris")

    private suspend fun saveWhitelist(whitelist: WhitelistUrlsResponse) {
        // A null list from the server leaves the stored list unchanged rather than clearing it.
        whitelist.internalUrls?.let { whitelistedUrlsLocalDataSource.setInternalWhitelist(it) }
        whitelist.thirdParty?.let { whitelistedUrlsLocalDataSource.setThirdPartyWhitelist(it) }
    }

    override suspend fun fetchWhitelistUrls() = withContext(DispatchersUtils.IO) {
        val response = whitelistedUrlsRemoteDataSource.fetchWhitelistUrls()
        saveWhitelist(response)
    }

    override fun getInternalWhitelist() = channelFlow {
        // collectLatest drops a pending send when a newer stored list arrives.
        whitelistedUrlsLocalDataSource.getInternalWhitelist().collectLatest {
            // The fixed internal paths come first and are re-added on every emission, so stored
            // values only extend them.
            send(internalUrls.plus(it))
        }
    }

    override fun getThirdPartyWhitelist() = channelFlow {
        whitelistedUrlsLocalDataSource.getThirdPartyWhitelist().collectLatest {
            send(it)
        }
    }
}
