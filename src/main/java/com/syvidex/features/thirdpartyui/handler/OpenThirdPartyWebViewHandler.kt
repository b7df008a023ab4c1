package com.syvidex.features.thirdpartyui.handler

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import androidx.fragment.app.u_2
import handlerstate.ThirdPartyWebViewCache
import navargs.PartnerHeaderOptions
import navargs.PartnerNavArgs
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.core.utils.extensions.JsonExt
import com.syvidex.features.thirdpartyui.deeplink.ThirdPartyUiDeepLink
import com.syvidex.features.thirdpartyui.domain.ThirdPartyWhitelistUseCase
import com.syvidex.route.deeplink.BrowserDeepLink
import com.syvidex.route.navigation.NavigationTarget
import coroutinescope.CoroutineScopes
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONObject

class OpenThirdPartyWebViewHandler(
    private val navigationListener: NavigationTarget,
    private val whitelistUseCase: ThirdPartyWhitelistUseCase
) : HandlerBase() {

    private val cache = ThirdPartyWebViewCache()

    override val state: HandlerState
        get() = cache

    override fun handle(id: String, params: JSONObject?) {
        // A missing "url" becomes an empty string rather than aborting, so the eligibility check
        // and both navigation paths still run on it.
        val url = JsonExt.getStringOrEmpty(
            jsonObject = params,
            name = "url"
        )
        CoroutineScopes.forDispatcher(DispatchersUtils.getIO())
            .launch {
                // With collectLatest, a newer eligibility value cancels work still running for the
                // previous one.
                whitelistUseCase.isEligible(url).collectLatest { isInWhitelist ->
                    if (isInWhitelist) {
                        // Evaluated only when header is read for PartnerNavArgs below; a missing
                        // or unreadable "header" yields null, not default options.
                        val headerLazy by lazy {
                            // runCatching turns any exception from reading "header" into a null
                            // header.
                            kotlin.runCatching {
                                JsonExt.getJSONObjectOrNull(
                                    jsonObject = params,
                                    name = "header"
                                )
                            }
                                .getOrNull()
                                ?.let { headerJson ->
                                    PartnerHeaderOptions(
                                        showBack = JsonExt.getBooleanOrFalse(
                                            jsonObject = headerJson,
                                            name = "showBack",
                                        ),
                                        showClose = JsonExt.getBooleanOrFalse(
                                            jsonObject = headerJson,
                                            name = "showClose",
                                        ),
                                        showRefresh = JsonExt.getBooleanOrFalse(
                                            jsonObject = headerJson,
                                            name = "showRefresh",
                                        ),
                                        showRefreshOnce = JsonExt.getBooleanOrFalse(
                                            jsonObject = headerJson,
                                            name = "showRefreshOnce",
                                        ),
                                        showShare = JsonExt.getBooleanOrFalse(
                                            jsonObject = headerJson,
                                            name = "showShare",
                                        ),
                                        title = JsonExt.getStringOrEmpty(
                                            jsonObject = headerJson,
                                            name = "title",
                                        )
                                    )
                                }
                        }
                        // Defaults apply only when the key is absent: exit trigger "redirect", no
                        // exit urls, and method "get".
                        val exitTrigger = JsonExt.getStringOrNull(
                            jsonObject = params,
                            name = "exit_trigger"
                        ) ?: "redirect"
                        val exitUrls = JsonExt.getStringOrNull(
                            jsonObject = params,
                            name = "exit_url"
                        ) ?: "[]"
                        val method = JsonExt.getStringOrNull(
                            jsonObject = params,
                            name = "method"
                        ) ?: "get"

                        // The cast is unchecked, so non-string elements in the array would surface
                        // only where the list is read; malformed JSON throws from fromJson inside
                        // this coroutine.
                        @Suppress("UNCHECKED_CAST")
                        val urlRegexes = GsonExt
                            .gson()
                            .fromJson(exitUrls, List::class.java)
                            .toList() as List<String>

                        // The request id travels with the nav args so the web view can report back
                        // for the same call.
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
                        navigationListener.openDeepLink(BrowserDeepLink(url))
                        // The browser fallback calls u_2.E with the id right after opening the
                        // link.
                        u_2.E(navigationListener, id)
                    }
                }
            }
    }
}
