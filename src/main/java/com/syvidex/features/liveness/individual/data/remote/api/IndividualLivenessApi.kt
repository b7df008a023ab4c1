package com.syvidex.features.liveness.individual.data.remote.api

import app.license.LicenseKeyResponse
import app.license.LivenessResultResponse
import com.syvidex.datastore.network.model.BaseResponse
import com.syvidex.features.liveness.api.data.LivenessIdRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface IndividualLivenessApi {
    @GET("liveness/license")
    suspend fun getLicenseKey(@Query("platform") platform: String): Response<BaseResponse<LicenseKeyResponse>>

    @POST("liveness/result")
    suspend fun getLivenessResult(@Body request: LivenessIdRequest): Response<BaseResponse<LivenessResultResponse>>
}
