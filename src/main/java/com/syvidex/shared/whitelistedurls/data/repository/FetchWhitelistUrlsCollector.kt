/*
 * Stores a fetched whitelist only on SUCCESS with non-null data; any other result leaves the
 * stored lists unchanged.
 */
package com.syvidex.shared.whitelistedurls.data.repository

import app.network.Resource
import app.whitelist.model.WhitelistUrlsResponse

internal suspend inline fun WhitelistedUrlsRepositoryImpl.fetchWhitelistUrlsCollector(resource: Resource<WhitelistUrlsResponse>) {
    if (resource.status == Resource.Status.SUCCESS) {
        resource.data
            ?.let { saveWhitelist(it) }
    }
}
