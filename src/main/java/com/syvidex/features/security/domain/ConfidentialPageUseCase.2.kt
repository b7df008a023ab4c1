package com.syvidex.features.security.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import com.syvidex.shared.whitelistedurls.domain.WhitelistedUrlsRepository
import java.net.URI
import java.net.URL
import javax.inject.Inject

internal class ConfidentialPageUseCase @Inject constructor(
    private val whitelistedUrlsRepository: WhitelistedUrlsRepository,
) {
    fun isPageConfidential(url: String): Flow<Boolean> = flow {
        // URL() throws on a malformed string, and that exception fails the flow.
        emitAll(
            whitelistedUrlsRepository.getWhitelistedUrls()
                .map { whitelistedUrls ->
                    val currentHost = URL(url).host.removePrefix("www.")
                    /**
                     * check if our url has query param with our whitelisted urls
                     */
                    val hasValidQueryParam = URI.create(url).query
                        ?.let { query -> whitelistedUrls.any { it in query } }
                        ?: false

                    !(currentHost in whitelistedUrls || hasValidQueryParam)
                }
        )
    }
}
