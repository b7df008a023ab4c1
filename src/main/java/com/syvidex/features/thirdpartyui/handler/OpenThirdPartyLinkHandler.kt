package com.syvidex.features.thirdpartyui.handler

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import androidx.fragment.app.u_2
import handlerstate.ThirdPartyLinkCache
import navargs.PartnerNavArgs
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.JsonExt
import com.syvidex.features.thirdpartyui.deeplink.ThirdPartyUiDeepLink
import com.syvidex.features.thirdpartyui.domain.ThirdPartyWhitelistUseCase
import com.syvidex.route.deeplink.BrowserDeepLink
import com.syvidex.route.navigation.NavigationTarget
import coroutinescope.CoroutineScopes
import partner.PartnerHandler
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Routes a bridge "url" request to a partner screen when whitelisted, otherwise to the external
 * browser.
 */
class OpenThirdPartyLinkHandler(
    private val navigationListener: NavigationTarget,
    private val whitelistUseCase: ThirdPartyWhitelistUseCase,
    private val partnerHandler: PartnerHandler
) : HandlerBase() {

    private val cache = ThirdPartyLinkCache()

    override val state: HandlerState
        get() = cache

    override fun handle(id: String, params: JSONObject?) {
        CoroutineScopes.forDispatcher(DispatchersUtils.getIO())
            .launch {
                // A missing "url" ends the launch with no navigation and no reply for this id.
                val urlStr = JsonExt.getStringOrNull(
                    jsonObject = params,
                    name = "url"
                ) ?: return@launch

                // collectLatest cancels the block for an earlier value when the flow emits again,
                // so only the latest eligibility result finishes navigating.
                whitelistUseCase.isEligible(urlStr).collectLatest { isInWhitelist ->
                    if (isInWhitelist.not()) {
                        navigationListener.openDeepLink(BrowserDeepLink(urlStr))
                        // Only the browser path calls u_2.E with the id; the whitelisted path
                        // opens the partner link without it.
                        u_2.E(navigationListener, id)
                    } else {
                        val type = JsonExt.getStringOrEmpty(
                            jsonObject = params,
                            name = "type"
                        )
                        // A null from partnerHandler falls back to a plain third-party web view on
                        // the same url; an empty type is still passed through.
                        val deepLink = partnerHandler.resolve(type, urlStr, params)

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
