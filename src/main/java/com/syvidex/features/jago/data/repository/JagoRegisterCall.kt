/*
 * Sends a Jago registration request through the repository's data source, with the body typed as
 * JagoRegistrationResponse for JagoRegisterMapper.
 */
package com.syvidex.features.jago.data.repository

import com.syvidex.datastore.network.model.BaseResponse
import model.response.JagoRegistrationResponse
import org.json.JSONObject
import retrofit2.Response

internal suspend fun jagoRegisterCall(
    repository: JagoRepositoryImpl,
    request: JSONObject
): Response<BaseResponse<JagoRegistrationResponse?>> = repository.dataSource.jagoRegister(request)
