/*
 * Registers the liveness deep-link handler with the action framework. Its constructor arguments
 * pass straight into a single LivenessDeepLinkHandler.
 */
package liveness

import liveness.LivenessApi
import com.syvidex.features.cyritra.method.ActionProvider
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.core.viewmodel.PermissionViewModel
import com.syvidex.features.liveness.api.deeplink.LivenessDeeplinkBase
import com.syvidex.route.navigation.NavigationTarget
import liveness.permission.LivenessDeepLinkHandler
import org.json.JSONObject
import com.syvidex.shared.resource.ResourceHelper

class LivenessEntries(
    livenessApi: LivenessApi,
    navigationListener: NavigationTarget,
    permissionViewModel: PermissionViewModel,
    resourceHelper: ResourceHelper,
    getDestination: (json: JSONObject?) -> LivenessDeeplinkBase
) : ActionProvider() {
    /**
     * Built once per instance and holds exactly one handler.
     */
    private val items = listOf(
        LivenessDeepLinkHandler(
            livenessApi, navigationListener, permissionViewModel, resourceHelper, getDestination
        ),
    )

    /**
     * Returns the same list on every call.
     */
    override fun handlers(): List<HandlerBase> = items
}
