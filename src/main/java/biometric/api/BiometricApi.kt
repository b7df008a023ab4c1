/*
 * Retrofit interface for the biometric endpoints, each wrapping its payload in BaseResponse inside
 * a Response. Both verify calls send the same BiometricVerifyRequest body.
 */
package biometric.api

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import biometric.model.BiometricChallengeRequest
import biometric.model.BiometricEnrollRequest
import biometric.model.BiometricVerifyRequest
import biometric.response.BiometricChallengeResponse
import com.syvidex.datastore.network.model.BaseResponse
import com.google.gson.JsonObject
import retrofit2.Response

interface BiometricApi {

    /**
     * Retrofit leaves the device_token query out when deviceToken is null.
     */
    @GET("auth/biometric/challenge")
    suspend fun fetchBiometricChallenge(
        @Query("device_token") deviceToken: String?
    ): Response<BaseResponse<BiometricChallengeResponse>>

    @POST("auth/biometric/verify")
    suspend fun verifyBiometric(
        @Body postData: BiometricVerifyRequest
    ): Response<BaseResponse<JsonObject>>

    /**
     * The secure key goes in the X-Secure-Key header, separate from the JSON body.
     */
    @POST("auth/biometric/enroll")
    suspend fun enrollBiometric(
        @Header("X-Secure-Key") secureKey: String,
        @Body postData: BiometricEnrollRequest
    ): Response<BaseResponse<Any>>

    @POST("auth/biometric/challenge/verify")
    suspend fun verifyChallenge(
        @Body postData: BiometricVerifyRequest
    ): Response<BaseResponse<JsonObject>>

    /**
     * POST form of the challenge request that sends the device token in the body rather than the
     * query.
     */
    @POST("auth/biometric/challenge")
    suspend fun requestChallenge(
        @Body postData: BiometricChallengeRequest
    ): Response<BaseResponse<BiometricChallengeResponse>>
}
