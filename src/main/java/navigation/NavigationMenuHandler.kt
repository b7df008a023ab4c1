package navigation

import com.syvidex.features.cyritra.method.ActionProvider
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.route.navigation.NavigationTarget
import com.syvidex.shared.resource.ResourceHelper

/**
 * A group the program's handler list (MethodHandlersDefinition) names, with the constructor of
 * navigation.menu.NavigationMenu (another version, out: its NavigationMenuItem is defined nowhere):
 * the tree holds no handler of it, so it registers none.
 */
class NavigationMenuHandler(
    resourceHelper: ResourceHelper,
    navigationListener: NavigationTarget
) : ActionProvider() {
    override fun handlers(): List<HandlerBase> = emptyList()
}
