/*
 * Bridge handler that first answers the caller's id with no data, then asks the navigation view
 * model to open the app with the configured application id.
 */
package webbridge.handlers

import com.syvidex.features.cyritra.method.HandlerBase
import app.navigation.menu.RateUsHandler
import appinfo.AppConfig
import com.syvidex.route.navigation.NavigationViewModel
import org.json.JSONObject

class OpenHomeHandler(
    private val appConfig: AppConfig,
    private val navigationViewModel: NavigationViewModel
) : HandlerBase() {
    override val state = RateUsHandler()

    override fun handle(id: String, value: JSONObject?) {
        navigationViewModel.sendData(null, id)
        navigationViewModel.openApp(appConfig.applicationId)
    }
}
