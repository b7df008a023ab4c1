/*
 * Passes the onPaused flag to the view model and replies with whether the pause state was already
 * set locally, as reported back through a callback.
 */
package com.syvidex.features.cyritra.method.preferences.handler

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.core.utils.extensions.JsonExt.getBooleanOrTrue
import com.syvidex.features.cyritra.presentation.viewmodel.CyriTraViewModel
import org.json.JSONObject
import bridgestate.RunningInBackgroundState

class RunningInBackgroundHandler(
    private val cyriTraViewModel: CyriTraViewModel,
    private val sendData: (String, Any?) -> Unit,
) : HandlerBase() {
    override val state: HandlerState
        get() = dataProvider

    private val dataProvider = RunningInBackgroundState()
    override fun handle(id: String, json: JSONObject?) {
        val onPaused: Boolean = json.getBooleanOrTrue("onPaused")
        // The reply is sent from inside the callback, so it goes out only if and when the view
        // model invokes it, on whatever thread it uses.
        cyriTraViewModel.storeStatePauseLocally(
            { alreadySetLocally: Boolean ->
                sendData(
                    id,
                    mapOf("alreadySetLocally" to alreadySetLocally)
                )
            },
            onPaused
        )
    }
}
