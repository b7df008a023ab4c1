/*
 * Sends a Jago pocket request through the repository's data source, with the body typed as
 * JagoPocketResponse for JagoPocketRequestMapper to read.
 */
package com.syvidex.features.jago.data.repository

import com.syvidex.datastore.network.model.BaseResponse
import model.response.JagoPocketResponse
import org.json.JSONObject
import retrofit2.Response

internal suspend fun jagoPocketRequestCall(
    repository: JagoRepositoryImpl,
    request: JSONObject
): Response<BaseResponse<JagoPocketResponse?>> = repository.dataSource.jagoPocketRequest(request)
