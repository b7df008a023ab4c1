/*
 * Gallery-upload variant of the camera-only base handler that adds only its state holder.
 * Arguments go to the base in reverse order: resources, permissions, then navigation.
 */
package uploaddoc.handler

import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.core.viewmodel.PermissionViewModel
import com.syvidex.features.uploaddoc.method.handler.base.BaseOpenCameraOnlyHandler
import com.syvidex.route.navigation.NavigationTarget
import handlerstate.GalleryUploadStateHolder
import com.syvidex.shared.resource.ResourceHelper

class GalleryUploadHandler(
  navigationListener: NavigationTarget,
  permissionViewModel: PermissionViewModel,
  resourceHelper: ResourceHelper
) : BaseOpenCameraOnlyHandler(resourceHelper, permissionViewModel, navigationListener) {

  override val state: HandlerState = GalleryUploadStateHolder()
}
