/*
 * Supplies a fixed list of four HandlerBase instances through handlers(). Each handler is built
 * once per menu from the constructor's dependencies, and all four share the same
 * NavigationViewModel.
 */
package app.navigation.menu

import android.content.Intent
import com.syvidex.features.cyritra.method.ActionProvider
import com.syvidex.features.cyritra.method.HandlerBase
import appinfo.AppConfig
import com.syvidex.route.navigation.NavigationViewModel
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import webbridge.handlers.NavigationActionHandler
import webbridge.handlers.OpenHomeHandler
import webbridge.handlers.OpenOtherAppHandler
import webbridge.handlers.ShareHandler

class NavigationMenu(
    analyticsHelper: AnalyticsHelper,
    appConfig: AppConfig,
    navigationViewModel: NavigationViewModel,
    getIntent: () -> Intent
) : ActionProvider() {
    override fun handlers() = items

    private val items: List<HandlerBase> = listOf(
        NavigationActionHandler(navigationViewModel),
        OpenOtherAppHandler(analyticsHelper, navigationViewModel),
        OpenHomeHandler(appConfig, navigationViewModel),
        ShareHandler(navigationViewModel, getIntent)
    )
}
