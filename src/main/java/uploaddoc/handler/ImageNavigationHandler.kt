/*
 * Handler that answers every request by asking the gallery delegate to open the gallery for the
 * request id.
 */
package uploaddoc.handler

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.shared.image.presentation.delegate.GalleryDelegate
import handlerstate.ImageNavigationStateHolder
import org.json.JSONObject

class ImageNavigationHandler(
  val navigationListener: GalleryDelegate
) : HandlerBase() {
  override val state: HandlerState = ImageNavigationStateHolder()

  /**
   * The data payload is never read, so a null or malformed JSON object changes nothing.
   */
  override fun handle(id: String, data: JSONObject?) {
    navigationListener.openGallery(id)
  }
}
