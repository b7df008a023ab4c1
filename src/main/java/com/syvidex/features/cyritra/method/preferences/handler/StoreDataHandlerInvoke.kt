package com.syvidex.features.cyritra.method.preferences.handler

import com.syvidex.core.utils.extensions.JsonExt.getStringOrEmpty
import com.syvidex.features.cyritra.domain.BibitStorageUseCase
import org.json.JSONObject

/**
 * Stores the value under the given key and reports success to the web.
 */
internal suspend fun invoke(
    json: JSONObject?,
    bibitStorageUseCase: BibitStorageUseCase,
    sendData: (String, Any?) -> Unit,
    id: String
) {
    // Missing "key" or "value" become empty strings and are saved anyway, so success is reported
    // even for an empty key.
    val key = json.getStringOrEmpty("key")
    val value = json.getStringOrEmpty("value")
    bibitStorageUseCase.saveValue(key, value)
    sendData(id, true)
}
