/*
 * Writes both whitelist categories to local storage, storing an empty list for any missing list or
 * a null response.
 */
package com.syvidex.shared.whitelistedurls.data.repository

import app.whitelist.model.WhitelistUrlsResponse

internal suspend inline fun WhitelistedUrlsRepositoryImpl.saveWhitelist(
    whitelist: WhitelistUrlsResponse?,
) {
    localDataSource.setInternalWhitelist(whitelist?.internalUrls ?: emptyList())
    localDataSource.setThirdPartyWhitelist(whitelist?.thirdParty ?: emptyList())
}
