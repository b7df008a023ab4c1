/*
 * Handles a message carrying a current path: when the JSON has a string under "current_path", it
 * is stored in the view model's latestOtp; otherwise nothing changes, and no result is sent back
 * for the id.
 */
package com.syvidex.features.cyritra.method.main.handler

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import state.CurrentPathResult
import com.syvidex.core.utils.extensions.JsonExt.getStringOrNull
import com.syvidex.features.cyritra.presentation.viewmodel.CyriTraViewModel
import org.json.JSONObject

internal class CurrentPathHandler(
    private val cyriTraViewModel: CyriTraViewModel,
) : HandlerBase() {
    override val state: HandlerState
        get() = CurrentPathResult()

    override fun handle(
        id: String,
        json: JSONObject?,
    ) {
        json.getStringOrNull("current_path")?.let {
            cyriTraViewModel.latestOtp = it
        }
    }
}
