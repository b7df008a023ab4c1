/*
 * Opens a URL from a handler call in an in-app web view when the whitelist allows it, or in the
 * external browser otherwise. `handle` reads `url` before launching an IO coroutine, then reacts
 * to each eligibility value the use case emits. For an eligible URL it builds `PartnerNavArgs`
 * from the optional `header`, `exit_trigger`, `exit_url` and `method` params plus the call id. It
 * then opens a `ThirdPartyUiDeepLink` with those args. For an ineligible URL it opens a
 * `BrowserDeepLink` and sends a null result for the id. The per-instance cache is exposed as
 * `state`.
 */
package com.syvidex.features.thirdpartyui.handler

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import appinfo.MethodConnection
import handlerstate.ThirdPartyWebViewCache
import navargs.PartnerHeaderOptions
import navargs.PartnerNavArgs
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.core.utils.extensions.JsonExt.getBooleanOrFalse
import com.syvidex.core.utils.extensions.JsonExt.getJSONObjectOrNull
import com.syvidex.core.utils.extensions.JsonExt.getStringOrEmpty
import com.syvidex.core.utils.extensions.JsonExt.getStringOrNull
import com.syvidex.features.thirdpartyui.deeplink.ThirdPartyUiDeepLink
import com.syvidex.features.thirdpartyui.domain.ThirdPartyWhitelistUseCase
import com.syvidex.route.deeplink.BrowserDeepLink
import com.syvidex.route.navigation.NavigationTarget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONObject

class OpenThirdPartyWebViewHandler(
    private val navigationListener: NavigationTarget,
    private val whitelistUseCase: ThirdPartyWhitelistUseCase
) : HandlerBase() {

    /**
     * One cache per handler instance, returned by `state`.
     */
    private val cache = ThirdPartyWebViewCache()

    override val state: HandlerState
        get() = cache

    override fun handle(id: String, params: JSONObject?) {
        // Read outside the coroutine; a missing `url` still goes through the eligibility check as
        // an empty value.
        val url = params.getStringOrEmpty("url")
        CoroutineScope(DispatchersUtils.IO)
            .launch {
                // Each emitted value opens a link; `collectLatest` cancels a block still running
                // when a newer value arrives.
                whitelistUseCase.isEligible(url).collectLatest { isInWhitelist ->
                    if (isInWhitelist) {
                        // The lazy value is read while `PartnerNavArgs` is built, so it runs in
                        // the same pass. `runCatching` turns a failed read of `header` into a null
                        // header rather than an exception. Flags absent from the header object
                        // read as false.
                        val headerLazy by lazy {
                            kotlin.runCatching {
                                params.getJSONObjectOrNull("header")
                            }
                                .getOrNull()
                                ?.let { headerJson ->
                                    PartnerHeaderOptions(
                                        showBack = headerJson.getBooleanOrFalse("showBack"),
                                        showClose = headerJson.getBooleanOrFalse("showClose"),
                                        showRefresh = headerJson.getBooleanOrFalse("showRefresh"),
                                        showRefreshOnce = headerJson.getBooleanOrFalse("showRefreshOnce"),
                                        showShare = headerJson.getBooleanOrFalse("showShare"),
                                        title = headerJson.getStringOrEmpty("title")
                                    )
                                }
                        }
                        // Missing params fall back to `redirect` for the trigger and `get` for the
                        // method.
                        val exitTrigger = params.getStringOrNull("exit_trigger") ?: "redirect"
                        val exitUrls = params.getStringOrNull("exit_url") ?: "[]"
                        val method = params.getStringOrNull("method") ?: "get"

                        // Malformed JSON is tracked and read as no exit urls.
                        val urlRegexes = with(GsonExt) { exitUrls.deserialize<List<String>>() }

                        // The call id travels in the nav args; this branch sends no result itself.
                        val partnerNavArgs = PartnerNavArgs(
                            exitTrigger = exitTrigger,
                            urlExitRegexes = urlRegexes,
                            header = headerLazy,
                            id = id,
                            method = method,
                            webViewUrl = url,
                        )

                        navigationListener.openDeepLink(
                            ThirdPartyUiDeepLink(partnerNavArgs = partnerNavArgs)
                        )
                    } else {
                        // The browser fallback answers the call right after opening the link.
                        navigationListener.openDeepLink(BrowserDeepLink(url))
                        // The browser fallback answers the call right after opening the link.
                        (navigationListener as? MethodConnection)?.sendResult(null, id)
                    }
                }
            }
    }
}
