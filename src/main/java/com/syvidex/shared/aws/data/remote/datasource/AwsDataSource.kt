/*
 * Sends three remote calls to two services that are supplied as Deferred values. The pre-signed
 * URL request and the OCR trigger go to the AwsApiService, and the file upload goes to the
 * ImageUploader.
 */
package com.syvidex.shared.aws.data.remote.datasource

import com.syvidex.shared.aws.data.remote.request.GetPreSignedUploadUrlRequest
import kotlinx.coroutines.Deferred
import okhttp3.RequestBody
import upload.api.AwsApiService
import upload.api.ImageUploader

/**
 * Each call awaits its Deferred and suspends until that service has completed. After that, later
 * calls get the same instance back.
 */
class AwsDataSource(
    private val cameraService: Deferred<AwsApiService>,
    private val awsService: Deferred<ImageUploader>,
) {
    suspend fun getPreSignedUploadUrl(request: GetPreSignedUploadUrlRequest) =
        cameraService.await().requestPreSignedUrl(request)

    suspend fun uploadImage(url: String, body: RequestBody) =
        awsService.await().uploadFile(url, body)

    suspend fun triggerOcr(fileUrl: String) = cameraService.await().triggerOcr(fileUrl)
}
