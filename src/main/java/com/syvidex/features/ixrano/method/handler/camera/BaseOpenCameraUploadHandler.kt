/*
 * Before a document upload continues, this class asks for camera permission with a rationale and a
 * two-string dialog. The outcome goes to a CameraPermissionHandler, which is built from this
 * handler, the document type and the request JSON. The JSON "type" field is wrapped in lazy, so it
 * is only read when that value is first accessed.
 */
package com.syvidex.features.ixrano.method.handler.camera

import appinfo.DialogStrings
import com.syvidex.core.permission.CameraPermission
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.JsonExt
import com.syvidex.core.viewmodel.PermissionViewModel
import com.syvidex.features.ixrano.R
import com.syvidex.features.ixrano.domain.usecase.DocsConfigUseCase
import com.syvidex.features.ixrano.method.handler.BaseUploadDocsHandler
import com.syvidex.route.navigation.NavigationTarget
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.syvidex.shared.resource.ResourceHelper
import kotlinx.coroutines.CoroutineScope

/**
 * Navigation, permission and resource dependencies are public vals, and the handler instance
 * itself is handed to CameraPermissionHandler.
 */
abstract class BaseOpenCameraUploadHandler(
    docsConfigUseCase: DocsConfigUseCase,
    val navigationListener: NavigationTarget,
    val permissionViewModel: PermissionViewModel,
    val resourceHelper: ResourceHelper
) : BaseUploadDocsHandler(
    docsConfigUseCase
) {
    /**
     * CameraUploadHandler returns true and FileUploadHandler returns false; nothing in this class
     * reads the flag.
     */
    abstract fun usesCamera(): Boolean

    /**
     * Final, so every subclass goes through the same permission request; documentType is the id
     * that handle received.
     */
    final override suspend fun doJob(documentType: String, json: JSONObject?) {
        // This starts another coroutine, so doJob returns at once, before the permission request
        // runs or finishes; on the main thread, where the permission events (LiveData) are set.
        CoroutineScope(DispatchersUtils.main).launch {
//                open camera permission
            permissionViewModel.requestPermissionWithDialog(
                permission = CameraPermission,
                rationale = resourceHelper.getString(R.string.allow_permission),
                dialogStrings = DialogStrings(
                    R.string.should_you_give_this_permission,
                    R.string.permission_required_to_use_this_feature
                ),
                callback = CameraPermissionHandler(this@BaseOpenCameraUploadHandler, documentType,
                    json, lazy { with(JsonExt) { json.getStringOrEmpty("type") } }
                )
            )
        }
    }
}
