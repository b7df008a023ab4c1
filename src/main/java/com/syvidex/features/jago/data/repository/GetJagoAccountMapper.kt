/*
 * Converts only the data field of a Jago account response to a Gson JSON object and drops the
 * envelope.
 */
package com.syvidex.features.jago.data.repository

import com.syvidex.datastore.network.model.BaseResponse

internal class GetJagoAccountMapper(private val repository: JagoRepositoryImpl) : (Any?) -> Any? {
    override fun invoke(data: Any?): Any? =
        repository.gson.toJsonTree((data as BaseResponse<*>).data).asJsonObject
}
