package appcheckhandler

import com.syvidex.features.appcheck.presentation.AppCheckViewModel
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import org.json.JSONObject

class AppCheckState : HandlerState("appCheck")

/**
 * The page asks for an App Check token; the answer goes out through the App Check delegate as the
 * view model's token state changes.
 */
class AppCheckHandler(private val appCheckViewModel: AppCheckViewModel) : HandlerBase() {
    override val state: HandlerState = AppCheckState()

    override fun handle(id: String, data: JSONObject?) {
        appCheckViewModel.fetchAppToken()
    }
}
