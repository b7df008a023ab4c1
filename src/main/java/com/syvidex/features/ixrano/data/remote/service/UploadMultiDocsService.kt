package com.syvidex.features.ixrano.data.remote.service

import com.syvidex.datastore.network.model.BaseResponse
import com.syvidex.shared.aws.data.remote.request.GetPreSignedUploadUrlRequest
import com.syvidex.shared.aws.data.remote.response.PreSignedUploadUrlResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface UploadMultiDocsService {
    @POST("tools/files/uploads")
    suspend fun getPreSignedUrl(@Body request: GetPreSignedUploadUrlRequest): Response<BaseResponse<PreSignedUploadUrlResponse>>
}
