/*
 * Handles a request to capture with the camera and then upload. It first asks for camera
 * permission through an explanatory dialog. Once capture may launch, it builds a camera deep link
 * from the request id and the payload fields and opens it. Subclasses supply only requestCode,
 * which is passed into the deep link.
 */
package com.syvidex.features.uploaddoc.method.handler.base

import appinfo.DialogStrings
import com.syvidex.core.permission.CameraPermission
import com.syvidex.core.permission.PermissionCallbacks
import com.syvidex.core.utils.extensions.CommonExt.orFalse
import com.syvidex.core.utils.extensions.JsonExt.getBooleanOrFalse
import com.syvidex.core.utils.extensions.JsonExt.getStringOrEmpty
import com.syvidex.core.viewmodel.PermissionViewModel
import com.syvidex.route.base.NavActivity
import com.syvidex.route.navigation.NavigationTarget
import camera.deeplink.CameraDeepLink
import com.syvidex.features.cyritra.method.HandlerBase
import org.json.JSONObject
import com.syvidex.shared.resource.ResourceHelper

abstract class BaseOpenCameraAndUploadHandler constructor(
    private val navigationListener: NavigationTarget,
    private val permissionViewModel: PermissionViewModel,
    private val resourceHelper: ResourceHelper,
) : HandlerBase() {

    override fun handle(id: String, payload: JSONObject?) {
        permissionViewModel.requestPermissionWithDialog(
            CameraPermission,
            resourceHelper.getString(R.string.dss_doc_camera_permission_description),
            DialogStrings(R.string.dss_common_to_settings, R.string.dss_doc_camera_permission_description),
            object : PermissionCallbacks {
                override fun resetCallback() {}
                // The permission flow calls this only when capture may start. The cast below
                // throws ClassCastException if navigationListener is not a NavActivity.
                override fun launchCapture() {
                    val type = payload.getStringOrEmpty("type")
                    // needCheckLiveliness records whether the ocr key is present at all, and
                    // isLiveliness holds its value. This lets the deep link tell a payload with no
                    // ocr key apart from one with ocr set to false.
                    val needCheckLiveliness = payload?.has("ocr").orFalse()
                    val isLiveliness = payload.getBooleanOrFalse("ocr")
                    val code = payload.getStringOrEmpty("code")
                    (navigationListener as NavActivity).openDeepLink(
                        CameraDeepLink(
                            resourceHelper,
                            id,
                            type,
                            requestCode,
                            needCheckLiveliness,
                            isLiveliness,
                            code
                        )
                    )
                }
            }
        )
    }

    abstract val requestCode: Int

}
