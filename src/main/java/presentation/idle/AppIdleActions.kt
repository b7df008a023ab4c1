package presentation.idle

import actionprovider.ActionProvider
import com.syvidex.shared.session.presentation.AppIdleViewModel
import navigation.route.IdleRoute

/**
 * Offers a single idle route bound to the given view model.
 */
class AppIdleActions(
    val appIdleViewModel: AppIdleViewModel
) : ActionProvider() {

    override fun getActions() =
        listOf(IdleRoute(appIdleViewModel))
}
