/*
 * Camera-upload variant of the open-camera-and-upload base handler. It passes navigation,
 * permission and resource dependencies straight through, and adds only its own state holder and
 * request code.
 */
package uploaddoc.handler

import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.core.viewmodel.PermissionViewModel
import com.syvidex.features.uploaddoc.method.handler.base.BaseOpenCameraAndUploadHandler
import com.syvidex.route.navigation.NavigationTarget
import handlerstate.CameraUploadStateHolder
import com.syvidex.shared.resource.ResourceHelper

class CameraUploadHandler(
  navigationListener: NavigationTarget,
  permissionViewModel: PermissionViewModel,
  resourceHelper: ResourceHelper
) : BaseOpenCameraAndUploadHandler(navigationListener, permissionViewModel, resourceHelper) {
  override val state: HandlerState = CameraUploadStateHolder()
  /**
   * The getter returns 0 on every read, unlike DocumentUploadHandler's fixed 1.
   */
  override val requestCode: Int get() = 0
}
