/*
 * Implements the multi-upload repository by asking the remote data source for a pre-signed upload
 * URL and turning the response's data into a PreSignedUploadUrlModelView, all inside
 * networkHandling.
 */
package com.syvidex.features.ixrano.data.repository

import com.syvidex.datastore.network.utils.extensions.networkHandling
import com.syvidex.features.ixrano.data.remote.datasource.IxraNoRemoteDataSource
import com.syvidex.shared.aws.data.remote.request.GetPreSignedUploadUrlRequest
import com.syvidex.shared.aws.data.remote.response.PreSignedUploadUrlResponse
import com.syvidex.shared.aws.model.PreSignedUploadUrlModelView
import com.syvidex.features.ixrano.data.repository.UploadMultiDocsRepository

internal class IxraNoRepositoryImp(
    private val dataSource: IxraNoRemoteDataSource,
) : UploadMultiDocsRepository {

    /**
     * apiCall makes the request and onProcessResponse maps its data field, so the return type is
     * whatever networkHandling builds around the model view.
     */
    override suspend fun getPreSignedMultiUploadUrl(
        request: GetPreSignedUploadUrlRequest,
    ) = networkHandling(
        apiCall = { dataSource.getPreSignedMultiUploadUrl(request) },
        onProcessResponse = {
            PreSignedUploadUrlModelView.fromResponse(it.data)
        }
    )
}
