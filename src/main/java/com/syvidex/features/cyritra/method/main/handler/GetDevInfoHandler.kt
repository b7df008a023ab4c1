/*
 * Replies with a map of device and app details under fixed keys, built on a default-dispatcher
 * coroutine from Build fields, AppConfig and values read from the MainBridge.
 */
package com.syvidex.features.cyritra.method.main.handler

import android.os.Build
import appinfo.AppConfig
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.features.cyritra.method.main.MainBridge
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import handlertype.DevInfoState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class GetDevInfoHandler(
    private val appConfig: AppConfig,
    private val callback: MainBridge,
    private val sendData: (id: String, data: Any?) -> Unit
) : HandlerBase() {

    override val state: HandlerState = DevInfoState()

    /**
     * The request's data is ignored, and the reply goes back under the caller's id.
     */
    override fun handle(id: String, data: JSONObject?) {
        CoroutineScope(DispatchersUtils.default).launch {
            sendData(id, getDevInfo())
        }
    }

    private suspend fun getDevInfo(): Map<String, Any?> {
        // FIRST_INSTALL_TIME, LAST_UPDATE_TIME, TIMEZONE and USERAGENT are always empty strings,
        // so every key is present even where no value is filled; READABLE_VERSION joins name and
        // code, e.g. 2.3.1 and 45 give 2.3.1.45.
        return mapOf(
            "SYSTEM_VERSION" to Build.VERSION.RELEASE, // system version
            "API_LEVEL" to Build.VERSION.SDK_INT, // api_level
            "BOTTOM_HEIGHT" to callback.navigationBarHeight,
            "BUILD_NUMBER" to appConfig.versionCode,
            "DEVICE_ID" to callback.getDeviceId(),
            "FIRST_INSTALL_TIME" to "",
            "FONT_SCALE" to callback.fontScale,
            "INSTALLATION_ID" to callback.getInstallationId(),
            "LAST_UPDATE_TIME" to "",
            "MANUFACTURER" to Build.MANUFACTURER,
            "MODEL" to Build.MODEL,
            "READABLE_VERSION" to "${appConfig.versionName}.${appConfig.versionCode}",
            "SYSTEM_NAME" to "Android",
            "TIMEZONE" to "",
            "TOP_HEIGHT" to callback.topInsetHeight,
            "USERAGENT" to "",
            "VERSION" to appConfig.versionName
        )
    }
}
