/*
 * Sends a reactivate-recurring request through the repository's data source and returns the raw
 * Retrofit response unchanged.
 */
package com.syvidex.features.jago.data.repository

import com.syvidex.datastore.network.model.BaseResponse
import org.json.JSONObject
import retrofit2.Response

internal suspend fun reactivateRecurringCall(
    repository: JagoRepositoryImpl,
    request: JSONObject
): Response<BaseResponse<Any?>> = repository.dataSource.reactivateRecurring(request)
