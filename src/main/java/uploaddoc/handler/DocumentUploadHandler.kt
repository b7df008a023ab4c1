/*
 * Document-upload variant of the open-camera-and-upload base handler. It forwards its three
 * dependencies unchanged, and supplies only its own state holder and request code.
 */
package uploaddoc.handler

import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.core.viewmodel.PermissionViewModel
import com.syvidex.features.uploaddoc.method.handler.base.BaseOpenCameraAndUploadHandler
import com.syvidex.route.navigation.NavigationTarget
import handlerstate.DocumentUploadStateHolder
import com.syvidex.shared.resource.ResourceHelper

class DocumentUploadHandler(
  navigationListener: NavigationTarget,
  permissionViewModel: PermissionViewModel,
  resourceHelper: ResourceHelper
) : BaseOpenCameraAndUploadHandler(navigationListener, permissionViewModel, resourceHelper) {
  override val state: HandlerState = DocumentUploadStateHolder()
  /**
   * Stored once as 1, unlike CameraUploadHandler's 0.
   */
  override val requestCode = 1
}
