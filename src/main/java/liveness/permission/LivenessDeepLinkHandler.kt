/*
 * Handles a liveness deep link. It starts the liveness API, then asks for camera permission, and
 * its callback opens the destination built from the link's json.
 */
package liveness.permission

import liveness.LivenessApi
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.core.permission.CameraPermissionAlt
import com.syvidex.core.viewmodel.PermissionViewModel
import com.syvidex.features.liveness.api.deeplink.LivenessDeeplinkBase
import com.syvidex.features.liveness.api.module.LivenessApiInitializer
import com.syvidex.route.navigation.NavigationTarget
import liveness.LivenessMenuItem
import org.json.JSONObject
import com.syvidex.shared.resource.ResourceHelper

class LivenessDeepLinkHandler(
    val livenessSdkUseCase: LivenessApi,
    val navigationListener: NavigationTarget,
    val permissionViewModel: PermissionViewModel,
    val resourceHelper: ResourceHelper,
    val getDestination: (JSONObject?) -> LivenessDeeplinkBase
) : HandlerBase() {
    /**
     * Reports its state as the default liveness menu item.
     */
    private val menuItem = LivenessMenuItem.Default

    override val state: HandlerState get() = menuItem

    /**
     * Requires livenessSdkUseCase to be a LivenessApiInitializer, or the cast throws before any
     * permission request.
     */
    override fun handle(id: String, json: JSONObject?) {
        (livenessSdkUseCase as LivenessApiInitializer).initiate()
        // Looks up the permission description by its numeric string resource id.
        val description = resourceHelper.getString(2131951964)
        // Passes this handler and the json to the callback, so both can be used after the
        // permission result.
        permissionViewModel.requestPermission(
            CameraPermissionAlt,
            11,
            description,
            DeepLinkPermissionCallback(this, json)
        )
    }
}
