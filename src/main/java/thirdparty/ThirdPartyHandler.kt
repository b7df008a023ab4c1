package thirdparty

import com.syvidex.features.cyritra.method.ActionProvider
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.thirdpartyui.domain.ThirdPartyWhitelistUseCase
import com.syvidex.features.thirdpartyui.handler.OpenThirdPartyLinkHandler
import com.syvidex.features.thirdpartyui.handler.OpenThirdPartyWebViewHandler
import com.syvidex.route.navigation.NavigationTarget
import partner.PartnerHandler

/** The third-party method group: opening a link or a web view the page asks for. */
class ThirdPartyHandler(
    navigationListener: NavigationTarget,
    thirdPartyWhitelistUseCase: ThirdPartyWhitelistUseCase,
    deeplinkRouter: PartnerHandler
) : ActionProvider() {

    private val handlers: List<HandlerBase> = listOf(
        OpenThirdPartyLinkHandler(navigationListener, thirdPartyWhitelistUseCase, deeplinkRouter),
        OpenThirdPartyWebViewHandler(navigationListener, thirdPartyWhitelistUseCase)
    )

    override fun handlers() = handlers
}
