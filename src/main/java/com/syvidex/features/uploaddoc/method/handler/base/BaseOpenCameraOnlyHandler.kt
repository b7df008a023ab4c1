/*
 * Opens the camera for a request after camera permission is handled through the same explanatory
 * dialog used by the upload handler. Unlike that handler, it reads only type from the payload and
 * passes a fixed 0 and false into the deep link. It declares no abstract members, so subclasses
 * add nothing to this flow.
 */
package com.syvidex.features.uploaddoc.method.handler.base

import appinfo.DialogStrings
import com.syvidex.core.permission.CameraPermission
import com.syvidex.core.permission.PermissionCallbacks
import com.syvidex.core.utils.extensions.JsonExt.getStringOrEmpty
import com.syvidex.core.viewmodel.PermissionViewModel
import com.syvidex.route.base.NavActivity
import com.syvidex.route.navigation.NavigationTarget
import camera.deeplink.CameraDeepLink
import com.syvidex.features.cyritra.method.HandlerBase
import org.json.JSONObject
import com.syvidex.shared.resource.ResourceHelper
import timber.log.Timber

abstract class BaseOpenCameraOnlyHandler constructor(
    private val resourceHelper: ResourceHelper,
    private val permissionViewModel: PermissionViewModel,
    private val navigationListener: NavigationTarget,
) : HandlerBase() {

    override fun handle(id: String, payload: JSONObject?) {
        Timber.d("[Camera] | opening camera...")
        permissionViewModel.requestPermissionWithDialog(
            CameraPermission,
            resourceHelper.getString(R.string.dss_doc_camera_permission_description),
            DialogStrings(R.string.dss_common_to_settings, R.string.dss_doc_camera_permission_description),
            object : PermissionCallbacks {
                override fun resetCallback() {}
                // The permission flow calls this once capture may start. The deep link carries the
                // request id and type. navigationListener is cast to NavActivity, which throws if
                // it is some other NavigationTarget.
                override fun launchCapture() {
                    val type = payload.getStringOrEmpty("type")
                    (navigationListener as NavActivity).openDeepLink(
                        CameraDeepLink(
                            resourceHelper,
                            id,
                            type,
                            0,
                            false
                        )
                    )
                }
            }
        )
    }
}
