package com.syvidex.features.uploaddoc.method.handler.base

import androidx.fragment.app.u_2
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
        // Everything inside runs only through the permission helper, so the camera deep link is
        // opened after permission handling rather than immediately.
        u_2.a(permissionViewModel, resourceHelper) {
            val type = payload.getStringOrEmpty("type")
            val requestCode = getRequestCode()
            // Distinguishes "ocr" being absent from "ocr" being false; a null payload gives false
            // for both.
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

    /**
     * Each subclass supplies its own request code, passed through to the camera deep link.
     */
    abstract fun getRequestCode(): Int

}
