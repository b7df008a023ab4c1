package device

import appinfo.MethodConnection
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.features.cyritra.method.ActionProvider
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.features.cyritra.method.main.MainBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

// Method name guessed after its handler.
class DeviceInfoState : HandlerState("getDeviceInfo")

/**
 * Answers the device's ids: the one the back end knows the device by and the Firebase installation id.
 */
class GetDeviceInfoHandler(
    private val callback: MainBridge,
    private val connection: MethodConnection
) : HandlerBase() {
    override val state: HandlerState = DeviceInfoState()

    override fun handle(id: String, data: JSONObject?) {
        CoroutineScope(DispatchersUtils.default).launch {
            connection.sendResult(
                mapOf("deviceId" to callback.getDeviceId(), "installationId" to callback.getInstallationId()),
                id
            )
        }
    }
}

class DeviceMethodHandlers(
    callback: MainBridge,
    connection: MethodConnection
) : ActionProvider() {
    private val handlers = listOf<HandlerBase>(GetDeviceInfoHandler(callback, connection))

    override fun handlers() = handlers
}
