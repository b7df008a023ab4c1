/*
 * Decides which LinkAja page loads end the partner flow, and with what result.
 * shouldOverrideUrlLoading checks each URL in a fixed order: the redirect URL, fixed keywords,
 * then the decoded key paths. On a match it calls onFinishResult and returns true to block the
 * load. onError ends the flow without dismissing on a cache-miss error.
 */
package com.syvidex.features.linkaja.presentation

import android.webkit.WebView
import com.syvidex.features.linkaja.keys.LinkajaKeys
import com.syvidex.shared.partner.model.PartnerResultModel
import com.syvidex.shared.partner.webclient.PartnerUrlRepository
import kotlinx.coroutines.Deferred

class LinkAjaWebViewClient(
    private val baseUrl: String,
    private val getRedirectUrl: () -> String,
    private val linkajaKeys: Deferred<LinkajaKeys?>,
    private val onFinishResult: (dismiss: Boolean, resultData: PartnerResultModel?) -> Unit,
) : PartnerUrlRepository {

    override val partnerName: String = "linkaja"

    override fun onError(error: String) {
        if (error == "net::ERR_CACHE_MISS") {
            onFinishResult(false, null)
        }
    }

    override suspend fun withResolvedUrl(url: String, view: WebView?, onResolved: () -> Unit) {
        // assume nothing happen here
    }

    override suspend fun shouldOverrideUrlLoading(url: String): Boolean {
        val redirectUrl = getRedirectUrl()
        return when {
            // This check runs first, so an exact redirect match dismisses even when the URL also
            // contains a later keyword.
            redirectUrl == url -> {
                onFinishResult(true, null)
                true
            }
            listOf(
                "orders",
                "detail",
            ).any { url.contains(it) } -> {
                onFinishResult(false, null)
                true
            }
            // Each await suspends until the native keys finish loading, and resolves immediately
            // after that.
            url.contains(linkajaKeys.await()?.orderVerificationPath().orEmpty()) -> {
                onFinishResult(true, PartnerResultModel(redirectUrl = url))
                true
            }
            (baseUrl + linkajaKeys.await()?.giftcardSuccessUrl()).toRegex().matches(url) -> {
                onFinishResult(true, PartnerResultModel(redirectUrl = url))
                true
            }
            (baseUrl + linkajaKeys.await()?.giftcardDropUrl()).toRegex().matches(url) -> {
                onFinishResult(false, PartnerResultModel(redirectUrl = url))
                true
            }
            else -> false
        }
    }

    companion object
}
