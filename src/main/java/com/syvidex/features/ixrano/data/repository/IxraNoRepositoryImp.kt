package com.syvidex.features.ixrano.data.repository

import com.syvidex.datastore.network.utils.extensions.networkHandling
import com.syvidex.features.ixrano.data.remote.datasource.IxraNoRemoteDataSource
import com.syvidex.shared.aws.data.remote.request.GetPreSignedUploadUrlRequest
import com.syvidex.shared.aws.data.remote.response.PreSignedUploadUrlResponse
import com.syvidex.shared.aws.model.PreSignedUploadUrlModelView
import v5.IxraNoRepository

/**
 * Thin adapter that routes the remote call through networkHandling for its error and result
 * wrapping.
 */
class IxraNoRepositoryImp(
    private val dataSource: IxraNoRemoteDataSource,
) : IxraNoRepository {

    override suspend fun getPreSignedMultiUploadUrl(
        request: GetPreSignedUploadUrlRequest,
    ) = networkHandling(
        networkCall = { dataSource.getPreSignedMultiUploadUrl(request) },
        mapCall = {
            PreSignedUploadUrlModelView.fromResponse(it.data as PreSignedUploadUrlResponse)
        }
    )
}
