/*
 * Decides, for each URL the partner page loads, whether the page is done and reports the outcome
 * through onFinishResult. Once the keys have loaded, the checks run in a fixed order: exit URLs,
 * then the exact redirect URL, then order or detail pages, then the getVkycPatternUrl regex. The
 * regex match sets registrationFlow, so a later exit URL also logs its status.
 */
package com.syvidex.features.jago.presentation

import android.webkit.WebView
import com.syvidex.features.jago.event.JagoRegistRedirectEvent
import com.syvidex.features.jago.keys.JagoKeys
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.partner.model.PartnerResultModel
import com.syvidex.shared.partner.webclient.PartnerUrlRepository
import kotlinx.coroutines.Deferred

class JagoWebViewClient(
    private val getRedirectUrl: () -> String?, // block untuk mendapatkan redirectUrl saat runtime
    private val jagoKeys: Deferred<JagoKeys?>,
    private val analyticsHelper: AnalyticsHelper,
    private val getUrlQueryParam: (url: String, param: String) -> String?,
    private val onFinishResult: (success: Boolean, result: PartnerResultModel?) -> Unit
) : PartnerUrlRepository {

    override val partnerName: String = "jago"

    /**
     * Once set it stays true for this client's life; it is never reset.
     */
    private var registrationFlow = false

    suspend fun onPageReady(partnerId: String, view: WebView, onReady: () -> Unit) {}

    override fun onError(error: String) {}

    override suspend fun shouldOverrideUrlLoading(url: String): Boolean {
        // Suspends until the keys resolve; null keys skip every check and the URL loads normally.
        jagoKeys.await()?.let { keys ->
            keys.listUrlJagoExit()
                .find { it != null && url.contains(it) }
                ?.let {
                    if (registrationFlow) {
                        val status = getUrlQueryParam(url, "status").orEmpty()
                        analyticsHelper.logDebugEvent(
                            JagoRegistRedirectEvent(
                                status
                            )
                        )
                    }
                    val paramStatus = mutableListOf(keys.getParamStatusSuccess())
                    getRedirectUrl()?.let { paramStatus.add(it) }
                    // An exit URL succeeds if it contains the success parameter or the redirect
                    // URL; otherwise it still ends the page, as a failure.
                    val success = paramStatus
                        .any { url.contains(it) }
                    // A missing accessToken gives an empty token, not a null result.
                    val accessToken = getUrlQueryParam(url, "accessToken").orEmpty()
                    onFinishResult(
                        success,
                        PartnerResultModel(accessToken)
                    )
                    return true
                }

            // Checked only after the exit URLs, so a redirect URL that also matches an exit entry
            // takes the path above.
            if (getRedirectUrl() == url) {
                onFinishResult(true, null)
                return true
            }

            // A plain substring test: any URL containing orders or detail anywhere ends the page
            // as failed.
            if (listOf("orders", "detail").any { url.contains(it) }) {
                onFinishResult(false, null)
                return true
            }

            if (keys.getVkycPatternUrl()
                    .toRegex()
                    .containsMatchIn(url)
            ) {
                // No return here, so the page matching the pattern still loads.
                registrationFlow = true
            }
        }

        return false
    }
}
