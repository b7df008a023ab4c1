/*
 * Converts a save-PIID response into a Gson JSON object using the repository's Gson instance.
 */
package com.syvidex.features.jago.data.repository

import com.syvidex.datastore.network.model.BaseResponse

internal class JagoSavePIIDMapper(private val repository: JagoRepositoryImpl) : (Any?) -> Any? {
    override fun invoke(data: Any?): Any? {
        val responseData = (data as BaseResponse<*>).let {
            // When data and error are both null, the whole envelope is converted instead.
            if (it.data != null || it.error != null) it.data else it
        }
        return repository.gson.toJsonTree(responseData).asJsonObject
    }
}
