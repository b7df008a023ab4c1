package com.syvidex.features.ixrano.data.repository

import app.network.Resource
import com.syvidex.shared.aws.data.remote.request.GetPreSignedUploadUrlRequest
import com.syvidex.shared.aws.model.PreSignedUploadUrlModelView
import kotlinx.coroutines.flow.Flow

/** The pre-signed URL each picked document is uploaded to. */
interface UploadMultiDocsRepository {
    suspend fun getPreSignedMultiUploadUrl(request: GetPreSignedUploadUrlRequest): Flow<Resource<PreSignedUploadUrlModelView>>
}
