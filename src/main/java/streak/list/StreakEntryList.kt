/*
 * Supplies the streak handler to the action framework.
 */
package streak.list

import com.syvidex.features.cyritra.method.ActionProvider
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.route.navigation.NavigationTarget
import com.syvidex.shared.resource.ResourceHelper
import streak.StreakEntryHandler

class StreakEntryList(
    navigationListener: NavigationTarget,
    resourceHelper: ResourceHelper
) : ActionProvider(){
    /**
     * Builds the one-handler list once, at construction.
     */
    private val items = listOf<HandlerBase>(
        StreakEntryHandler(
            navigationListener = navigationListener,
            resourceHelper = resourceHelper
        )
    )

    /**
     * Returns the same list on every call.
     */
    override fun handlers(): List<HandlerBase> {
        return items
    }
}
