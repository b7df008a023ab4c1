/*
 * Gallery-and-upload handler for revision camera types. It hands the image delegate and resources
 * to the base, adds its own state holder, and parses type strings with RevisionCameraType.parse
 * instead of the standard parser, so valid types follow that enum.
 */
package uploaddoc.handler

import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.features.uploaddoc.method.handler.base.BaseOpenGalleryAndUploadHandler
import com.syvidex.features.uploaddoc.model.CameraType
import com.syvidex.features.uploaddoc.model.RevisionCameraType
import com.syvidex.shared.image.presentation.delegate.ImageDelegate
import handlerstate.RevisionCameraTypeStateHolder
import com.syvidex.shared.resource.ResourceHelper

class RevisionCameraTypeHandler(
  navigationListener: ImageDelegate,
  resourceHelper: ResourceHelper
) : BaseOpenGalleryAndUploadHandler(navigationListener, resourceHelper) {
  override val state: HandlerState = RevisionCameraTypeStateHolder()

  override fun parseCameraType(type: String): CameraType =
    RevisionCameraType.parse(type)
}
