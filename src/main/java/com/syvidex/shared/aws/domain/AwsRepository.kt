package com.syvidex.shared.aws.domain

import app.network.Resource
import com.syvidex.shared.aws.data.remote.request.GetPreSignedUploadUrlRequest
import com.syvidex.shared.aws.model.PreSignedUploadUrlModelView
import kotlinx.coroutines.flow.Flow
import okhttp3.RequestBody

/** What AwsRepositoryImpl serves the use case (defined nowhere in the tree). */
interface AwsRepository {
    suspend fun getPreSignedUploadUrl(request: GetPreSignedUploadUrlRequest): Flow<Resource<PreSignedUploadUrlModelView>>

    suspend fun triggerOcr(id: String): Flow<Resource<String>>

    fun uploadImage(url: String, body: RequestBody): Flow<Resource<String?>>
}
