/*
 * Concrete upload handler that passes its four dependencies to BaseOpenCameraUploadHandler in the
 * base's order. It reports usesCamera as true and supplies a CameraState as its handler state.
 */
package com.syvidex.features.ixrano.method.handler.camera

import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.core.viewmodel.PermissionViewModel
import com.syvidex.features.ixrano.domain.usecase.DocsConfigUseCase
import com.syvidex.route.navigation.NavigationTarget
import docupload.CameraState
import com.syvidex.shared.resource.ResourceHelper

class CameraUploadHandler(
    navigationListener: NavigationTarget,
    permissionViewModel: PermissionViewModel,
    docsConfigUseCase: DocsConfigUseCase,
    resourceHelper: ResourceHelper,
) : BaseOpenCameraUploadHandler(
    docsConfigUseCase, navigationListener, permissionViewModel, resourceHelper
) {
    override fun usesCamera(): Boolean = true

    /**
     * Called once, when the base class's lazy state property is first read.
     */
    override fun createState(): HandlerState = CameraState()
}
