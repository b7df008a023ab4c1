package navigationstate

import com.syvidex.features.cyritra.method.ActionProvider
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.route.navigation.NavigationViewModel

/**
 * A group the program's handler list (MethodHandlersDefinition) names: the tree holds no handler of
 * it, so it registers none.
 */
class NavigationStateHandler(
    navigationViewModel: NavigationViewModel
) : ActionProvider() {
    override fun handlers(): List<HandlerBase> = emptyList()
}
