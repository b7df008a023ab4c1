/*
 * Clears the stored entry named by the "key" field on a background coroutine and replies true once
 * clear returns.
 */
package com.syvidex.features.cyritra.method.preferences.handler

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.features.cyritra.domain.BibitStorageUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import bridgestate.RemoveDataState

internal class RemoveDataHandler(
    private val bibitStorageUseCase: BibitStorageUseCase,
    private val sendData: (String, Any?) -> Unit,
) : HandlerBase() {
    override val state: HandlerState
        get() = dataProvider

    private val dataProvider = RemoveDataState()
    override fun handle(id: String, json: JSONObject?) {
        CoroutineScope(DispatchersUtils.default).launch {
            // With a null json, the let block is skipped, so nothing is cleared and the web gets
            // no reply; optString itself never returns null here.
            json?.optString("key")?.let {
                bibitStorageUseCase.clear(it)
                sendData(id, true)
            }
        }
    }
}
