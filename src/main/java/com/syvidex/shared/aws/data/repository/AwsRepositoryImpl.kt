/*
 * Wraps the AWS data source calls as Flows of Resource for the domain layer. Pre-signed URL and
 * OCR requests go through networkHandling, which runs apiCall and maps the response with
 * onProcessResponse. Image upload builds its own flow instead.
 */
package com.syvidex.shared.aws.data.repository

import com.syvidex.datastore.network.model.ErrorResponse
import com.syvidex.datastore.network.utils.extensions.networkHandling
import com.syvidex.shared.aws.data.remote.datasource.AwsDataSource
import com.syvidex.shared.aws.data.remote.request.GetPreSignedUploadUrlRequest
import com.syvidex.shared.aws.data.remote.response.TriggerOcrResponse
import com.syvidex.shared.aws.model.PreSignedUploadUrlModelView
import com.syvidex.shared.aws.domain.AwsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import app.network.Resource
import okhttp3.RequestBody

class AwsRepositoryImpl(
    private val dataSource: AwsDataSource,
) : AwsRepository {
    override suspend fun getPreSignedUploadUrl(request: GetPreSignedUploadUrlRequest) =
        networkHandling(
            apiCall = { dataSource.getPreSignedUploadUrl(request) },
            onProcessResponse = {
                PreSignedUploadUrlModelView.fromResponse(it.data)
            },
        )

    override suspend fun triggerOcr(id: String): Flow<Resource<String>> =
        networkHandling(
            apiCall = {
                dataSource.triggerOcr(id)
            },
            onProcessResponse = {
                (it.data as TriggerOcrResponse?)?.jobId.orEmpty()
            },
        )

    override fun uploadImage(
        url: String,
        body: RequestBody,
    ) = channelFlow<Resource<String?>> {
        // This is emitted before the upload starts, so collectors get a first value before any
        // network result arrives.
        send(Resource.success())

        val response = dataSource.uploadImage(url = url, body = body)

        val result =
            if (response.raw().isSuccessful) {
                // On success the flow returns the upload url it was given, not anything from the
                // response body.
                Resource(Resource.Status.SUCCESS, url)
            } else {
                Resource.error(
                    response =
                        ErrorResponse(
                            code = response.raw().code,
                            message = response.raw().message,
                        ),
                )
            }

        send(result)
    }.catch {
        emit(
            Resource.error(
                response =
                    ErrorResponse(
                        message = it.message,
                    ),
            ),
        )
    }
}
