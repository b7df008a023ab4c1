package service

import com.google.gson.JsonObject
import com.syvidex.datastore.network.model.BaseResponse
import model.response.ContinueOrderResponse
import model.response.JagoPocketResponse
import model.response.JagoRegistrationResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.Query
import retrofit2.http.Url
import com.syvidex.features.jago.domain.JagoOrder
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The app back end's partner-bank API (Retrofit, on the "BIBIT_BASE" client). Each body is the
 * page's request as it came; the secure key, where one is asked for, also travels as a header.
 */
interface JagoService {
    @POST("jago/register") suspend fun jagoRegister(@Body body: JsonObject): Response<BaseResponse<JagoRegistrationResponse?>>
    @POST("jago/piid") suspend fun jagoSavePIID(@Body body: JsonObject): Response<BaseResponse<Any?>>
    @POST("jago/account") suspend fun getJagoAccount(@Body body: JsonObject): Response<BaseResponse<Any?>>
    @POST("jago/status") suspend fun getJagoStatus(@Body body: JsonObject): Response<BaseResponse<Any?>>
    @POST("jago/pocket") suspend fun jagoPocketRequest(@Body body: JsonObject): Response<BaseResponse<JagoPocketResponse?>>
    @POST("orders/buy") suspend fun orderBuy(@Body body: JsonObject): Response<BaseResponse<Any?>>
    @POST("orders/robo/topup") suspend fun roboTopUp(@Body body: JsonObject): Response<BaseResponse<Any?>>
    @POST("orders/carts/checkout") suspend fun cartsCheckout(@Body body: JsonObject): Response<BaseResponse<Any?>>
    @POST("orders/giftcard") suspend fun buyGiftCard(@Body body: JsonObject): Response<BaseResponse<Any?>>
    @POST("orders/sell") suspend fun orderSell(@Header("secure-key") secureKey: String, @Body body: JsonObject): Response<BaseResponse<Any?>>
    @POST("orders/robo/sell") suspend fun roboSell(@Header("secure-key") secureKey: String, @Body body: JsonObject): Response<BaseResponse<Any?>>
    @POST("orders/{invoiceId}/continue/{channel}") suspend fun continueOrder(@Path("invoiceId") invoiceId: String, @Path("channel") channel: String, @Body body: JsonObject): Response<BaseResponse<ContinueOrderResponse?>>
    @POST("orders/stamp-duty") suspend fun payStampDuty(@Body body: JsonObject): Response<BaseResponse<Any?>>
    @POST("recurring") suspend fun createRecurring(@Header("secure-key") secureKey: String, @Body body: JsonObject): Response<BaseResponse<Any?>>
    @PUT("recurring/{recurringId}") suspend fun updateRecurring(@Path("recurringId") recurringId: String, @Header("secure-key") secureKey: String, @Body body: JsonObject): Response<BaseResponse<Any?>>
    @POST("recurring/reactivate") suspend fun reactivateRecurring(@Body body: JsonObject): Response<BaseResponse<Any?>>
    @POST suspend fun signedOrder(@Url path: String, @Query("id") id: String, @Body body: JsonObject, @HeaderMap headers: Map<String, String>): Response<BaseResponse<JagoOrder?>>
}
