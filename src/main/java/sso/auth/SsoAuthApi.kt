/*
 * Posts the SSO sign-in body with a User-Agent header supplied by the caller, and returns the raw
 * Retrofit response wrapping a BaseResponse.
 */
package sso.auth

import com.syvidex.datastore.network.model.BaseResponse
import app.sso2.PostSsoRequest as SsoRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Used to implement authentication API methods
 */
interface SsoAuthApi {
    @POST("auth/sso?v=2")
    suspend fun signInSso(
        @Header("User-Agent") userAgent: String,
        @Body body: SsoRequest
    ): Response<BaseResponse<Any>>
}
