/*
 * Decides, for each URL that a partner web view resolves or tries to load, whether to finish,
 * allow or block it. Exit patterns are checked first and end the flow through onFinish. Any other
 * URL goes to the whitelist use case, and a failed check reports the URL and the running count to
 * onBlocked.
 */
package com.syvidex.features.thirdpartyui.presentation

import android.webkit.WebView
import com.syvidex.features.thirdpartyui.domain.ThirdPartyWhitelistUseCase
import com.syvidex.shared.partner.webclient.PartnerUrlRepository
import kotlinx.coroutines.flow.collectLatest

class ThirdPartyUiWebViewClient(
    private val exitUrls: List<String>,
    private val whitelistUseCase: ThirdPartyWhitelistUseCase,
    private val onBlocked: (url: String, blockedCount: Int) -> Unit,
    private val onFinish: (url: String) -> Unit
) : PartnerUrlRepository {

    /**
     * Counts every call to either URL method, including exit and allowed URLs, and onBlocked
     * receives this running total.
     */
    private var blockedCount = 0
    override val partnerName: String = "partner"

    override fun onError(error: String) { /* no-op */ }


    override suspend fun withResolvedUrl(
        url: String,
        webView: WebView?,
        onResolved: () -> Unit
    ) {
        blockedCount++

        if (isExitUrl(url)) {
            onFinish(url)
            return
        }

        checkEligibility(url) { isEligible ->
            if (isEligible) {
                onResolved()
            } else {
                // If there is no previous page, we have nowhere to go
                if (webView?.canGoBack() == true) {
                    webView.goBack()
                }
                onBlocked(url, blockedCount)
            }
        }
    }

    override suspend fun shouldOverrideUrlLoading(url: String): Boolean {
        blockedCount++
        if (isExitUrl(url)) {
            onFinish(url)
            return true
        }

        // The method returns the last collected result, because checkEligibility returns only
        // after the flow completes.
        var isBlocked = false
        checkEligibility(url) { isEliglible ->
            isBlocked = !isEliglible
            if (!isEliglible) onBlocked(url, blockedCount)
        }
        return isBlocked
    }

    /**
     * Checks if a URL is eligible and reports each result to [onResult].
     */
    private suspend fun checkEligibility(url: String, onResult: (Boolean) -> Unit) {
        whitelistUseCase.isEligible(url).collectLatest { isEligible ->
            onResult(isEligible)
        }
    }

    /**
     * Each pattern must match the whole URL, not just a part of it; with an empty list, no URL
     * counts as an exit.
     */
    private fun isExitUrl(url: String): Boolean {
        return exitUrls.any { pattern ->
            pattern.toRegex().matches(url)
        }
    }
}
