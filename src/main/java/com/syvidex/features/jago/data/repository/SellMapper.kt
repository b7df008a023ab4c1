/*
 * Converts only the data field of a sell response to a Gson JSON object and drops the envelope.
 */
package com.syvidex.features.jago.data.repository

import com.syvidex.datastore.network.model.BaseResponse

internal class SellMapper(private val repository: JagoRepositoryImpl) : (Any?) -> Any? {
    override fun invoke(data: Any?): Any? =
        repository.gson.toJsonTree((data as BaseResponse<*>).data).asJsonObject
}
