package recap

import appinfo.MethodConnection
import com.syvidex.features.cyritra.method.ActionProvider
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.features.recap.presentation.RecapViewModel
import org.json.JSONObject

// Named after the recap action: the page's own method name is not in the tree.
class TakeScreenshotState : HandlerState("takeScreenshot")

/**
 * The recap page's group: once the page has answered `prepareScreenShotAndShare` (sent when a
 * screenshot is seen on the recap page), it asks for the card on screen to be captured; the capture
 * opens the recap share sheet (RecapDelegateImpl, PixelCopyListener).
 */
class RecapMethodHandlers(
    private val methodConnection: MethodConnection,
    private val recapViewModel: RecapViewModel,
) : ActionProvider() {

    override fun handlers(): List<HandlerBase> = listOf(TakeScreenshotHandler())

    private inner class TakeScreenshotHandler : HandlerBase() {
        override val state: HandlerState = TakeScreenshotState()

        override fun handle(id: String, data: JSONObject?) {
            recapViewModel.takeScreenshot()
            methodConnection.sendResult(true, id)
        }
    }
}
