package com.syvidex.features.cyritra.method.navigation.handler

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.features.cyritra.presentation.viewmodel.CyriTraViewModel
import org.json.JSONObject
import bridgestate.EventCloseBibitUiState

/**
 * Logs the user out when the web page asks to close the Bibit UI.
 */
class CyriTraCloseHandler(
    private val cyriTraViewModel: CyriTraViewModel,
) : HandlerBase() {
    /**
     * Builds a new state object on every read instead of holding one in a field like the other
     * handlers.
     */
    override val state: HandlerState
        get() = EventCloseBibitUiState()

    /**
     * Any close request ends in logout; the payload is ignored and no result is sent back.
     */
    override fun handle(id: String, json: JSONObject?) {
        cyriTraViewModel.logout()
    }
}
