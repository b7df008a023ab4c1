/*
 * Decides whether a url may open in the third-party web view, and prepares urls for display and
 * loading. The eligibility flow checks the url again on every whitelist emission, with the base
 * url always added as an allowed entry, and it logs each blocked url.
 */
package com.syvidex.features.thirdpartyui.domain

import android.net.Uri
import baseurl.BaseUrlRepository
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import events.WebViewBlockedEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber
import com.syvidex.shared.whitelistedurls.domain.WhitelistedUrlsRepository

class ThirdPartyWhitelistUseCase(
    private val analyticsHelper: AnalyticsHelper,
    private val whitelistedUrlsRepository: WhitelistedUrlsRepository,
    private val baseUrlRepository: BaseUrlRepository
) {
    fun isEligible(url: String): Flow<Boolean> = channelFlow {
        val validUrl by lazy { url.trimEnd { it in "/" } }
        whitelistedUrlsRepository.getThirdPartyWhitelist().collectLatest {
            val mapWhitelist = listOf(baseUrlRepository.onGetBaseUrl()) + it
            val whitelistMatcher = mapWhitelist.map { entry -> entry.trimEnd { char -> char in "/" } }
            // The url is allowed when it starts with any whitelisted prefix that ends at a path, query or fragment boundary
            val isMatch = whitelistMatcher.any { validUrl.startsWithEntry(it) }
            if (isMatch.not()) {
                analyticsHelper.logDebugEvent(event = WebViewBlockedEvent(position = url, size = whitelistMatcher.size))
                Timber.e(Throwable("[Partner] Third party webview blocked -> $url"))
            }

            // One result is offered for each whitelist emission.
            trySend(isMatch)
        }
    }

    private fun String.startsWithEntry(entry: String): Boolean =
        startsWith(entry) && (length == entry.length || this[entry.length] in "/?#")

    /** The url as the browser prompt shows it: its host, or the url itself when it has none. */
    fun parseUrlToBeDisplayed(url: String): String = Uri.parse(url).host ?: url

    @Suppress("HttpUrlsUsage")
    fun generateValidUrl(url: String): String {
        val uri: Uri by lazy { Uri.parse(url) }
        val scheme by lazy { uri.scheme }
        return if ("http://" == "$scheme://") url.replace("http://", "https://") else url
    }
}
