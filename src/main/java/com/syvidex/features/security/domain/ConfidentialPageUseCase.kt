/*
 * Reports whether a URL's path falls under any entry of the internal whitelist, emitting a fresh
 * answer each time the repository's flow emits a new list.
 */
package com.syvidex.features.security.domain

import android.net.Uri
import com.syvidex.shared.whitelistedurls.domain.WhitelistedUrlsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

class ConfidentialPageUseCase(
    private val whitelistProvider: WhitelistedUrlsRepository
) {
    fun isPageConfidential(url: String?): Flow<Boolean> = channelFlow {
        // A null or empty URL emits false once and ends the flow without reading the whitelist.
        if (url.isNullOrEmpty()) {
            trySend(false)
            return@channelFlow
        }

        whitelistProvider.getInternalWhitelist()
            .collectLatest { internalWhitelist ->
                val isConfidential = internalWhitelist.any { whitelisted ->
                    val path = Uri.parse(url)?.path
                    val whitelistedPath = Uri.parse(whitelisted)?.path
                    // Only paths are compared, as a prefix match: path /account/x matches entry
                    // /account, while an entry without a path never matches.
                    !path.isNullOrEmpty() && !whitelistedPath.isNullOrEmpty() && path.startsWith(whitelistedPath)
                }
                trySend(isConfidential)
            }
    }
}
