package app.navigation.menu

import android.content.Intent
import com.syvidex.features.cyritra.method.ActionProvider
import com.syvidex.features.cyritra.method.HandlerBase
import appinfo.AppConfig
import com.syvidex.route.navigation.NavigationViewModel
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import menuitem.AnalyticsMenuItem
import menuitem.AppConfigMenuItem
import menuitem.IntentMenuItem
import menuitem.NavigationMenuItem

/**
 * Exposes a fixed list of four menu handlers; all but the intent item share the same navigation
 * view model.
 */
class NavigationMenu(
    analyticsHelper: AnalyticsHelper,
    appConfig: AppConfig,
    navigationViewModel: NavigationViewModel,
    getIntent: () -> Intent?
) : ActionProvider() {
    /**
     * Order of this list is the order the handlers are provided in.
     */
    override fun handlers() = items

    private val items: List<HandlerBase> = listOf(
        NavigationMenuItem(navigationViewModel),
        AnalyticsMenuItem(analyticsHelper, navigationViewModel),
        AppConfigMenuItem(appConfig, navigationViewModel),
        IntentMenuItem(navigationViewModel, getIntent)
    )
}
