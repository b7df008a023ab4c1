/*
 * Handles the dismiss-bottom-sheet message by finishing through the navigation bridge, then
 * sending a null result under the message id; the JSON body is never read.
 */
package com.syvidex.features.cyritra.method.navigation.handler

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import appinfo.MethodConnection
import com.syvidex.features.cyritra.method.navigation.NavigationBridge
import org.json.JSONObject
import bridgestate.DismissBottomSheetState

class DismissBottomSheetHandler(
    private val callback: NavigationBridge,
    private val methodConnection: MethodConnection,
) : HandlerBase() {
    override val state: HandlerState
        get() = dataProvider

    private val dataProvider = DismissBottomSheetState()
    override fun handle(id: String, json: JSONObject?) {
        callback.finish()
        // The reply goes out only after finish returns, carrying the id the message arrived with.
        methodConnection.sendResult(null, id)
    }
}
