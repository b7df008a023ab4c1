/*
 * Retrofit API that POSTs a GetPreSignedUploadUrlRequest to get a pre-signed upload URL, returning
 * the raw Response so callers can check its status before unwrapping the BaseResponse.
 */
package app.upload

import com.syvidex.datastore.network.model.BaseResponse
import com.syvidex.shared.aws.data.remote.request.GetPreSignedUploadUrlRequest
import com.syvidex.shared.aws.data.remote.response.PreSignedUploadUrlResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface PreSignedUploadService {

    @POST("institutions/tools/files/uploads")
    @JvmSuppressWildcards
    suspend fun getPreSignedUploadUrl(
        @Body body: GetPreSignedUploadUrlRequest
    ): Response<BaseResponse<PreSignedUploadUrlResponse>>
}
