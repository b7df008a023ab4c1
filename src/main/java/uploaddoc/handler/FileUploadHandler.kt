/*
 * File-upload variant of the camera-only base handler that adds only its state holder. The base
 * takes resources, permissions and navigation in the reverse of this constructor's order.
 */
package uploaddoc.handler

import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.core.viewmodel.PermissionViewModel
import com.syvidex.features.uploaddoc.method.handler.base.BaseOpenCameraOnlyHandler
import com.syvidex.route.navigation.NavigationTarget
import handlerstate.FileUploadStateHolder
import com.syvidex.shared.resource.ResourceHelper

class FileUploadHandler(
  navigationListener: NavigationTarget,
  permissionViewModel: PermissionViewModel,
  resourceHelper: ResourceHelper
) : BaseOpenCameraOnlyHandler(resourceHelper, permissionViewModel, navigationListener) {

  override val state: HandlerState = FileUploadStateHolder()
}
