/*
 * Routes a sell request to roboSell when its isRobo flag is true, otherwise to orderSell.
 */
package com.syvidex.features.jago.data.repository

import com.syvidex.datastore.network.model.BaseResponse
import org.json.JSONObject
import retrofit2.Response

/**
 * Unlike the other call helpers, request comes first; a missing or non-boolean isRobo reads as
 * false.
 */
internal suspend fun sellCall(
    request: JSONObject,
    repository: JagoRepositoryImpl
): Response<BaseResponse<Any?>> = request.optBoolean("isRobo").let { isRobo ->
    if (isRobo) repository.dataSource.roboSell(request)
    else repository.dataSource.orderSell(request)
}
