package streak.list

import handler.ActionProvider
import handler.HandlerBase
import com.syvidex.route.navigation.NavigationTarget
import com.syvidex.shared.resource.ResourceHelper
import streak.StreakEntryHandler

/**
 * Provider that exposes the single streak handler.
 */
class StreakEntryList(
    navigationListener: NavigationTarget,
    resourceHelper: ResourceHelper
) : ActionProvider(){
    /**
     * Built once, so getItems always returns the same handler instance.
     */
    private val items = listOf<HandlerBase>(
        StreakEntryHandler(
            navigationListener = navigationListener,
            resourceHelper = resourceHelper
        )
    )

    override fun getItems(): List<HandlerBase> {
        return items
    }
}
