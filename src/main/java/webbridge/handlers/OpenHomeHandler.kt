package webbridge.handlers

import bridge.HandlerBase
import app.navigation.menu.RateUsHandler
import appinfo.AppConfig
import com.syvidex.route.navigation.NavigationViewModel
import org.json.JSONObject

class OpenHomeHandler(
    private val appConfig: AppConfig,
    private val navigationViewModel: NavigationViewModel
) : HandlerBase() {
    override val state = RateUsHandler()

    override fun handleAction(id: String, value: JSONObject?) {
        navigationViewModel.navigateWithId(null, id)
        navigationViewModel.openApp(appConfig.applicationId)
    }
}
