package com.syvidex.features.stockbit.presentation

import android.webkit.WebView
import com.syvidex.features.stockbit.keys.StockbitKeys
import com.syvidex.shared.partner.model.PartnerResultModel
import com.syvidex.shared.partner.webclient.PartnerUrlRepository
import java.net.URI
import kotlinx.coroutines.Deferred

/**
 * StockbitWebViewClient
 *
 * [onFinishResult] returns 2 args. one is [success] and other is [PartnerResultModel].
 * [success] is true when the loaded url matches the return url.
 * [result] [PartnerResultModel] will contains result data url.
 */
internal class StockbitWebViewClient(
    private val baseUrl: String,
    private val stockbitKeys: Deferred<StockbitKeys?>,
    private val onFinishResult: (success: Boolean, result: PartnerResultModel) -> Unit
) : PartnerUrlRepository {
    override val partnerName: String = "stockbit"

    override fun onError(error: String) {

    }

    override suspend fun withResolvedUrl(url: String, view: WebView?, onResolved: () -> Unit) {

    }

    override suspend fun shouldOverrideUrlLoading(url: String): Boolean {
        // Keys arrive asynchronously; if they resolve to null, no URL is intercepted and the
        // WebView loads normally.
        val stockbitKeys = this.stockbitKeys.await() ?: return false
        val normalizedUrl = stockbitKeys.getDecryptedPath()
        val currentUrl = url

        // Drop the query part so only scheme, authority, path and fragment are matched
        val urlString = runCatching {
            val urlCur = URI(currentUrl)
            URI(
                urlCur.scheme,
                urlCur.authority,
                urlCur.path,
                null,
                urlCur.fragment
            ).toString()
        }.getOrNull() ?: ""

        // The combined string is used as a regex, so dots or other special characters in either
        // part act as pattern syntax, and a match anywhere in the URL counts.
        val pattern = "$baseUrl$normalizedUrl".toRegex()
        return if (pattern.containsMatchIn(urlString)) {
            // The original url, query string included, is reported even though matching used the
            // stripped form.
            onFinishResult.invoke(true, PartnerResultModel(redirectUrl = url))
            true
        } else {
            false
        }
    }
}
