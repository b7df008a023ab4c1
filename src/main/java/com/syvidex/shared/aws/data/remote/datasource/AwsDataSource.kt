package com.syvidex.shared.aws.data.remote.datasource

import aws.AwsApiService
import aws.ImageUploader
import com.syvidex.shared.aws.data.remote.request.GetPreSignedUploadUrlRequest
import kotlinx.coroutines.Deferred
import okhttp3.x0_2

/**
 * Both services arrive as Deferred, so every call suspends until its service is ready; a failed
 * Deferred rethrows its exception on each await.
 */
class AwsDataSource(
    private val cameraService: Deferred<AwsApiService>,
    private val awsService: Deferred<ImageUploader>,
) {
    suspend fun getPreSignedUploadUrl(request: GetPreSignedUploadUrlRequest) =
        cameraService.await().getPreSignedUploadUrl(request)

    /**
     * The byte payload goes to the ImageUploader service, while the other two calls go through
     * cameraService.
     */
    suspend fun uploadImage(fileName: String, byteArray: x0_2) =
        awsService.await().uploadImage(fileName, byteArray)

    suspend fun triggerOcr(fileUrl: String) = cameraService.await().triggerOcr(fileUrl)
}
