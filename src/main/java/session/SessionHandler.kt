package session

import baseurl.BaseUrlRepository
import com.syvidex.features.cyritra.method.ActionProvider
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.stockbit.handler.ConnectToStockbitSbnHandler
import com.syvidex.route.navigation.NavigationTarget
import com.syvidex.shared.resource.ResourceHelper

/**
 * The partner session the page starts: connecting to Stockbit's bond (SBN) page, which comes back to
 * the web UI's base url.
 */
class SessionHandler(
    navigationListener: NavigationTarget,
    resourceHelper: ResourceHelper,
    logger: () -> BaseUrlRepository
) : ActionProvider() {
    private val handlers = listOf<HandlerBase>(
        ConnectToStockbitSbnHandler(navigationListener, resourceHelper) { logger().onGetBaseUrl() }
    )

    override fun handlers() = handlers
}
