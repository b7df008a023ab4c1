package com.syvidex.features.liveness.institution.data.remote.api

import app.license.LicenseKeyResponse
import app.license.LivenessResultResponse
import com.syvidex.datastore.network.model.BaseResponse
import com.syvidex.features.liveness.api.data.LivenessIdRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface InstitutionLivenessService {
    @GET("institutions/{institutionId}/liveness/license")
    suspend fun getLicenseKey(
        @Query("platform") platform: String,
        @Path("institutionId") institutionId: Int
    ): Response<BaseResponse<LicenseKeyResponse>>

    @POST("institutions/{institutionId}/liveness/result")
    suspend fun getLivenessResult(
        @Path("institutionId") institutionId: Int,
        @Body request: LivenessIdRequest
    ): Response<BaseResponse<LivenessResultResponse>>
}
