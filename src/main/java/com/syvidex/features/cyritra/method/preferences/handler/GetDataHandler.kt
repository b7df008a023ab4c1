/*
 * Reads a stored value by the "key" field on the IO dispatcher and replies with it under the
 * message id, logging when the value is empty or blank.
 */
package com.syvidex.features.cyritra.method.preferences.handler

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.JsonExt.getStringOrEmpty
import com.syvidex.core.utils.extensions.StringExt.isEmptyOrBlank
import com.syvidex.features.cyritra.domain.BibitStorageUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import bridgestate.GetDataState
import timber.log.Timber

internal class GetDataHandler(
    private val bibitStorageUseCase: BibitStorageUseCase,
    private val sendData: (String, Any?) -> Unit,
) : HandlerBase() {
    override val state: HandlerState
        get() = dataProvider

    private val dataProvider = GetDataState()
    override fun handle(id: String, json: JSONObject?) {
        CoroutineScope(DispatchersUtils.IO).launch {
            val key = json.getStringOrEmpty("key")
            val value =
                bibitStorageUseCase.getValue(key)
            // orEmpty lets a null value be checked too, so both missing and blank values are
            // logged, while the value itself, null included, is still sent unchanged.
            if (value.orEmpty().isEmptyOrBlank()) Timber.d("[WebView] GET DATA ($key) IS EMPTY")
            sendData(id, value)
        }
    }
}
