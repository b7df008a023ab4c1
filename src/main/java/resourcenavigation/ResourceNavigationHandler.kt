package resourcenavigation

import androidx.fragment.app.Fragment
import com.syvidex.features.cyritra.method.ActionProvider
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.route.navigation.NavigationTarget
import com.syvidex.shared.resource.ResourceHelper

/**
 * A group the program's handler list (MethodHandlersDefinition) names: the tree holds no handler of
 * it, so it registers none.
 */
class ResourceNavigationHandler(
    resourceHelper: ResourceHelper,
    navigationTarget: NavigationTarget,
    logger: () -> Fragment
) : ActionProvider() {
    override fun handlers(): List<HandlerBase> = emptyList()
}
