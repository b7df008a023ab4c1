/*
 * Requests pre-signed upload URLs from an upload service that is supplied as a Deferred.
 */
package com.syvidex.features.ixrano.data.remote.datasource

import com.syvidex.shared.aws.data.remote.request.GetPreSignedUploadUrlRequest
import com.syvidex.features.ixrano.data.remote.service.UploadMultiDocsService
import kotlinx.coroutines.Deferred

internal class IxraNoRemoteDataSource(private val service: Deferred<UploadMultiDocsService>) {

    /**
     * Suspends until the service is ready; await rethrows if creating it failed, before any
     * request is sent.
     */
    suspend fun getPreSignedMultiUploadUrl(request: GetPreSignedUploadUrlRequest) = service.await().getPreSignedUrl(
        request
    )
}
