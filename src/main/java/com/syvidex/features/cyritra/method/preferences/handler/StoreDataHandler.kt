package com.syvidex.features.cyritra.method.preferences.handler

import bridgestate.StoreDataState
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.features.cyritra.domain.BibitStorageUseCase
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class StoreDataHandler(
    private val bibitStorageUseCase: BibitStorageUseCase,
    private val sendData: (String, Any?) -> Unit,
) : HandlerBase() {
    override val state: HandlerState = StoreDataState()

    override fun handle(id: String, data: JSONObject?) {
        CoroutineScope(DispatchersUtils.IO).launch {
            invoke(data, bibitStorageUseCase, sendData, id)
        }
    }
}
