package com.syvidex.shared.whitelistedurls.domain

import kotlinx.coroutines.flow.Flow

/**
 * The URLs that the app lets its web views open: internal paths and third-party hosts.
 */
interface WhitelistedUrlsRepository {
    suspend fun fetchWhitelistUrls()

    fun getInternalWhitelist(): Flow<List<String>>

    fun getThirdPartyWhitelist(): Flow<List<String>>
}
