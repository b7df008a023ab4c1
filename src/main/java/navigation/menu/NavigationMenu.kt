package navigation.menu

import menuitem.NavigationMenuItem
import provider.ActionProvider
import com.syvidex.route.navigation.NavigationTarget
import com.syvidex.shared.resource.ResourceHelper

class NavigationMenu(
    resourceHelper: ResourceHelper,
    navigationListener: NavigationTarget,
) : ActionProvider() {

    /**
     * Assigned once in init; this provider exposes exactly one item.
     */
    override val items: List<NavigationMenuItem>

    init {
        items = listOf(
            NavigationMenuItem(
                resourceHelper = resourceHelper,
                navigationListener = navigationListener,
            ),
        )
    }
}
