/*
 * Opens a link requested by a handler call, choosing between an in-app partner screen and the
 * external browser. `handle` reads `url` from the params and checks it with the whitelist use case
 * on an IO coroutine. A URL that is not eligible opens as a `BrowserDeepLink` and is answered
 * through `MethodConnection`. An eligible URL opens whatever deep link `partnerHandler` returns,
 * or else a `ThirdPartyUiDeepLink` wrapping the URL. The per-instance cache is exposed as `state`.
 */
package com.syvidex.features.thirdpartyui.handler

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import appinfo.MethodConnection
import handlerstate.ThirdPartyLinkCache
import navargs.PartnerNavArgs
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.JsonExt.getStringOrEmpty
import com.syvidex.core.utils.extensions.JsonExt.getStringOrNull
import com.syvidex.features.thirdpartyui.deeplink.ThirdPartyUiDeepLink
import com.syvidex.features.thirdpartyui.domain.ThirdPartyWhitelistUseCase
import com.syvidex.route.deeplink.BrowserDeepLink
import com.syvidex.route.navigation.NavigationTarget
import kotlinx.coroutines.CoroutineScope
import partner.PartnerHandler
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONObject

class OpenThirdPartyLinkHandler(
    private val navigationListener: NavigationTarget,
    private val whitelistUseCase: ThirdPartyWhitelistUseCase,
    private val partnerHandler: PartnerHandler
) : HandlerBase() {

    /**
     * Each handler instance owns one cache, returned by `state` on every read.
     */
    private val cache = ThirdPartyLinkCache()

    override val state: HandlerState
        get() = cache

    /**
     * Returns at once; the work runs in a new scope that is not kept, so nothing here cancels it.
     */
    override fun handle(id: String, params: JSONObject?) {
        CoroutineScope(DispatchersUtils.IO)
            .launch {
                // A missing `url` ends the coroutine with no navigation and no result sent.
                val urlStr = params.getStringOrNull("url") ?: return@launch

                // Every emission opens a link; a new emission cancels a block still running.
                whitelistUseCase.isEligible(urlStr).collectLatest { isInWhitelist ->
                    if (isInWhitelist.not()) {
                        navigationListener.openDeepLink(BrowserDeepLink(urlStr))
                        // Only the browser path answers the call; the whitelisted path opens the
                        // partner link without it.
                        (navigationListener as? MethodConnection)?.sendResult(null, id)
                    } else {
                        // A missing `type` is passed on as an empty value.
                        val type = params.getStringOrEmpty("type")
                        // Null params become an empty `JSONObject`, and a null result falls back
                        // to the web view.
                        val deepLink = partnerHandler.getDeeplink(type, urlStr, params ?: JSONObject())

                        (deepLink
                            ?: ThirdPartyUiDeepLink(
                                partnerNavArgs = PartnerNavArgs(
                                    webViewUrl = urlStr
                                )
                            ))
                            .also {
                                navigationListener.openDeepLink(it)
                            }
                    }
                }
            }
    }

}
