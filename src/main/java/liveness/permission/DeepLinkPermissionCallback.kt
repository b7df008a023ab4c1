/*
 * Permission callback that opens the liveness destination once capture may start.
 */
package liveness.permission

import com.syvidex.core.permission.PermissionCallbacks
import com.syvidex.route.base.NavActivity
import org.json.JSONObject

class DeepLinkPermissionCallback(
    private val owner: LivenessDeepLinkHandler,
    private val json: JSONObject?
) : PermissionCallbacks {
    /**
     * Builds the destination from the stored json and opens it. This requires the owner's
     * navigationListener to be a NavActivity, or the cast throws.
     */
    override fun launchCapture() {
        owner.getDestination(json).run {
            (this@DeepLinkPermissionCallback.owner.navigationListener as NavActivity).openDeepLink(this)
        }
    }

    override fun resetCallback() {
    }
}
