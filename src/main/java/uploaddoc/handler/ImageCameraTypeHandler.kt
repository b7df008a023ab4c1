/*
 * Gallery-and-upload handler for image camera types. The base receives the image delegate and
 * resources. This subclass supplies its state holder and turns type strings into camera types
 * through StandardCameraType.parse, so any unknown or malformed type is handled by that parser.
 */
package uploaddoc.handler

import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.features.uploaddoc.method.handler.base.BaseOpenGalleryAndUploadHandler
import com.syvidex.features.uploaddoc.model.CameraType
import com.syvidex.features.uploaddoc.model.StandardCameraType
import com.syvidex.shared.image.presentation.delegate.ImageDelegate
import handlerstate.ImageCameraTypeStateHolder
import com.syvidex.shared.resource.ResourceHelper

class ImageCameraTypeHandler(
  navigationListener: ImageDelegate,
  resourceHelper: ResourceHelper
) : BaseOpenGalleryAndUploadHandler(navigationListener, resourceHelper) {
  override val state: HandlerState = ImageCameraTypeStateHolder()

  override fun parseCameraType(type: String): CameraType =
    StandardCameraType.parse(type)
}
