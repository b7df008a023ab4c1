/*
 * Sends a continue-order request through the repository's data source, with the body typed as
 * ContinueOrderResponse for ContinueOrderMapper to read.
 */
package com.syvidex.features.jago.data.repository

import com.syvidex.datastore.network.model.BaseResponse
import model.response.ContinueOrderResponse
import org.json.JSONObject
import retrofit2.Response

internal suspend fun continueOrderCall(
    repository: JagoRepositoryImpl,
    request: JSONObject
): Response<BaseResponse<ContinueOrderResponse?>> = repository.dataSource.continueOrder(request)
