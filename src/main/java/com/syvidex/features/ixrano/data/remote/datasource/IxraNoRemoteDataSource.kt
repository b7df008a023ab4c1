package com.syvidex.features.ixrano.data.remote.datasource

import com.syvidex.shared.aws.data.remote.request.GetPreSignedUploadUrlRequest
import kotlinx.coroutines.M_2

internal class IxraNoRemoteDataSource(private val service: M_2) {

    /**
     * The request passes through unchanged to the pre-signed URL call on the service's G() result.
     */
    suspend fun getPreSignedMultiUploadUrl(request: GetPreSignedUploadUrlRequest) = service.G().getPreSignedUrl(
        request
    )
}
