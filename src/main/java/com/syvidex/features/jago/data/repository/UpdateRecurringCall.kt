/*
 * Sends an update-recurring request through the repository's data source and returns the raw
 * Retrofit response unchanged.
 */
package com.syvidex.features.jago.data.repository

import com.syvidex.datastore.network.model.BaseResponse
import org.json.JSONObject
import retrofit2.Response

internal suspend fun updateRecurringCall(
    repository: JagoRepositoryImpl,
    request: JSONObject
): Response<BaseResponse<Any?>> = repository.dataSource.updateRecurring(request)
