/*
 * Retrofit endpoints under tools/files: one posts an upload request object, and the other posts a
 * file URL for OCR.
 */
package upload.api

import com.syvidex.datastore.network.model.BaseResponse
import com.syvidex.shared.aws.data.remote.request.GetPreSignedUploadUrlRequest
import com.syvidex.shared.aws.data.remote.response.PreSignedUploadUrlResponse
import com.syvidex.shared.aws.data.remote.response.TriggerOcrResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AwsApiService {
  @FormUrlEncoded
  @POST("tools/files/ocr")
  suspend fun triggerOcr(
      @Field("file_url") fileUrl: String,
  ): Response<BaseResponse<TriggerOcrResponse>>

  /**
   * The request object is serialised by the configured converter into the body.
   */
  @POST("tools/files/uploads")
  suspend fun requestPreSignedUrl(
      @Body body: GetPreSignedUploadUrlRequest
  ): Response<BaseResponse<PreSignedUploadUrlResponse>>
}
