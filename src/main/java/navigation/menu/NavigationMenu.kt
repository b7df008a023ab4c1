/*
 * Supplies a single navigation menu item as this action provider's handlers. The item is built
 * once, in init, from the given resources and navigation target.
 */
package navigation.menu

import menuitem.NavigationMenuItem
import com.syvidex.features.cyritra.method.ActionProvider
import com.syvidex.route.navigation.NavigationTarget
import com.syvidex.shared.resource.ResourceHelper

class NavigationMenu(
    resourceHelper: ResourceHelper,
    navigationListener: NavigationTarget,
) : ActionProvider() {

    private val items: List<NavigationMenuItem>

    /**
     * Returns the same fixed list on every call.
     */
    override fun handlers() = items

    init {
        items = listOf(
            NavigationMenuItem(
                resourceHelper = resourceHelper,
                navigationListener = navigationListener,
            ),
        )
    }
}
