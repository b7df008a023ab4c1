package navigationstate

import com.syvidex.core.utils.extensions.JsonExt.getBooleanOrFalse
import com.syvidex.features.cyritra.method.ActionProvider
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.route.navigation.NavigationViewModel
import org.json.JSONObject

// Method name as in v1 Method (SHOW_LOADING_DIALOG); its "show" key is guessed.
class ShowLoadingDialogState : HandlerState("showLoadingDialog")

/**
 * The page shows ({"show": true}) or hides the host's loading card, which follows the navigation
 * state's loading state; the call is answered as the other navigation handlers answer.
 */
class ShowLoadingDialogHandler(
    private val navigationViewModel: NavigationViewModel
) : HandlerBase() {
    override val state: HandlerState = ShowLoadingDialogState()

    override fun handle(id: String, data: JSONObject?) {
        navigationViewModel.showAlert(data.getBooleanOrFalse("show"))
        navigationViewModel.sendData(null, id)
    }
}

/**
 * The navigation state the page sets: the loading card.
 */
class NavigationStateHandler(
    navigationViewModel: NavigationViewModel
) : ActionProvider() {
    private val handlers = listOf<HandlerBase>(ShowLoadingDialogHandler(navigationViewModel))

    override fun handlers() = handlers
}
