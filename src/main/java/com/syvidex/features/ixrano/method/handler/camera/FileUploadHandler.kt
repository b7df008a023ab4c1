/*
 * Differs from CameraUploadHandler only in returning false from usesCamera and building a
 * FileState; the doJob permission flow is inherited unchanged.
 */
package com.syvidex.features.ixrano.method.handler.camera

import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.core.viewmodel.PermissionViewModel
import com.syvidex.features.ixrano.domain.usecase.DocsConfigUseCase
import com.syvidex.route.navigation.NavigationTarget
import docupload.FileState
import com.syvidex.shared.resource.ResourceHelper

class FileUploadHandler(
    navigationListener: NavigationTarget,
    permissionViewModel: PermissionViewModel,
    docsConfigUseCase: DocsConfigUseCase,
    resourceHelper: ResourceHelper,
) : BaseOpenCameraUploadHandler(
    docsConfigUseCase, navigationListener, permissionViewModel, resourceHelper
) {
    override fun usesCamera(): Boolean = false

    /**
     * Created lazily through the base class's state property, once per instance.
     */
    override fun createState(): HandlerState = FileState()
}
