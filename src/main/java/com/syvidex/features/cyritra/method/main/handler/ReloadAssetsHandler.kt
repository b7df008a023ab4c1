/*
 * Stops asset caching in WebViewAssetsViewModel when this message arrives; the id and JSON are
 * ignored and no result is sent back.
 */
package com.syvidex.features.cyritra.method.main.handler

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import state.ReloadAssetsResult
import com.syvidex.features.cyritra.presentation.viewmodel.WebViewAssetsViewModel
import org.json.JSONObject

class ReloadAssetsHandler(
    private val webViewAssetsViewModel: WebViewAssetsViewModel,
) : HandlerBase() {
    /**
     * Each read of state builds a new ReloadAssetsResult.
     */
    override val state: HandlerState
        get() = ReloadAssetsResult()

    override fun handle(
        id: String,
        json: JSONObject?,
    ) {
        webViewAssetsViewModel.stopCacheAssets()
    }
}
