/*
 * Dispatches a bottom-sheet message on a background coroutine by its "state" field: "open" opens a
 * web page for the id, "close" opens a link for it, "closeAll" goes home, and anything else is
 * rejected. Each branch yields a payload, null on success or an error map, which is then sent back
 * once under the message id.
 */
package com.syvidex.features.cyritra.method.navigation.handler

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import appinfo.MethodConnection
import common.ErrorCodeMapper
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.JsonExt.getStringOrEmpty
import com.syvidex.core.utils.extensions.JsonExt.getStringOrNull
import com.syvidex.features.cyritra.method.navigation.NavigationBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import bridgestate.ShowBottomSheetState

internal class ShowBottomSheetHandler(
    private val callback: NavigationBridge,
    private val methodConnection: MethodConnection,
) : HandlerBase() {
    override val state: HandlerState
        get() = dataProvider

    private val dataProvider = ShowBottomSheetState()
    override fun handle(id: String, json: JSONObject?) {
        // A fresh scope is made for each message and is tied to no lifecycle, so handle returns at
        // once and the work may outlive the screen.
        CoroutineScope(DispatchersUtils.default).launch {
            // json may be null, since the extension takes a nullable receiver; a null state
            // matches no case and falls to the else branch.
            val state = json.getStringOrNull("state")
            val data: Any? = when (state) {
                "open" -> {
                    // For example, {"state":"open"} with no id replies {"error":"Invalid id"}
                    // without calling the bridge.
                    val sheetId = json.getStringOrNull("id")
                    if (sheetId == null) {
                        mapOf("error" to "Invalid id")
                    } else {
                        callback.openWebPage(
                            sheetId,
                            json.getStringOrEmpty("popupTo")
                        )
                        null
                    }
                }

                "close" -> {
                    val sheetId = json.getStringOrNull("id")
                    if (sheetId == null) {
                        mapOf("error" to "Invalid id")
                    } else {
                        callback.openLink(sheetId)
                        null
                    }
                }

                "closeAll" -> {
                    callback.goHome()
                    null
                }

                else -> mapOf("error" to "Invalid state")
            }
            // Exactly one reply per message: null on success, an error map on failure.
            methodConnection.sendResult(data, id)
        }
    }
}
