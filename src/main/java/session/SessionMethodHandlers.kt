/*
 * Gives ActionProvider a one-element handler list: an IdleRoute bound to the given
 * AppIdleViewModel.
 */
package session

import com.syvidex.features.cyritra.method.ActionProvider
import com.syvidex.shared.session.presentation.AppIdleViewModel
import navigation.route.IdleRoute

class SessionMethodHandlers(
    val appIdleViewModel: AppIdleViewModel
) : ActionProvider() {

    /**
     * A new list and a new IdleRoute are built on every call.
     */
    override fun handlers() =
        listOf(IdleRoute(appIdleViewModel))
}
