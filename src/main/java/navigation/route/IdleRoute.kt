package navigation.route

import com.syvidex.core.utils.extensions.JsonExt.getBooleanOrFalse
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.shared.session.presentation.AppIdleViewModel
import org.json.JSONObject

// Method name guessed after the view model's setIsIdleTimerActive.
class IdleTimerState : HandlerState("setIsIdleTimerActive")

/**
 * The page turns the idle logout on ({"isActive": true}, once logged in) or off: the flag is stored,
 * the next UI interaction starts the countdown; turning it off stops a running one.
 */
class IdleRoute(
    private val appIdleViewModel: AppIdleViewModel
) : HandlerBase() {
    override val state: HandlerState = IdleTimerState()

    override fun handle(id: String, data: JSONObject?) {
        val isActive = data.getBooleanOrFalse("isActive")
        appIdleViewModel.setIsIdleTimerActive(isActive)
        if (!isActive) appIdleViewModel.stopAppIdleTimer()
    }
}
