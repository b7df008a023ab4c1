package com.syvidex.features.jago.data.remote.datasource

import com.syvidex.core.utils.extensions.GsonExt.deserialize
import com.syvidex.core.utils.extensions.JsonExt.takeString
import com.syvidex.core.utils.extensions.JsonExt.toStringOrEmptyJson
import com.google.gson.JsonObject
import com.syvidex.datastore.network.model.BaseResponse
import kotlinx.coroutines.Deferred
import model.response.ContinueOrderResponse
import model.response.JagoPocketResponse
import model.response.JagoRegistrationResponse
import retrofit2.Response
import service.JagoService
import org.json.JSONObject

/**
 * Every call awaits the API through service and hands back its Retrofit response.
 */
class JagoRemoteDataSource(
    val service: Deferred<JagoService>
) {
    /**
     * Pure pass-through: the whole payload becomes the request body.
     */
    suspend fun jagoRegister(data: JSONObject): Response<BaseResponse<JagoRegistrationResponse?>> {
        return service.await().jagoRegister(parseRequest(data))
    }

    suspend fun jagoSavePIID(data: JSONObject): Response<BaseResponse<Any?>> {
        return service.await().jagoSavePIID(parseRequest(data))
    }

    suspend fun getJagoAccount(data: JSONObject): Response<BaseResponse<Any?>> {
        return service.await().getJagoAccount(parseRequest(data))
    }

    suspend fun cartsCheckout(data: JSONObject): Response<BaseResponse<Any?>> {
        return service.await().cartsCheckout(parseRequest(data))
    }

    suspend fun roboTopUp(data: JSONObject): Response<BaseResponse<Any?>> {
        return service.await().roboTopUp(parseRequest(data))
    }

    suspend fun roboSell(data: JSONObject): Response<BaseResponse<Any?>> {
        // The secure key travels as its own argument, but data still holds "secure_key", so
        // parseRequest also feeds it into the body.
        val secureKey = data.takeString("secure_key")
        return service.await().roboSell(secureKey, parseRequest(data))
    }

    suspend fun orderBuy(data: JSONObject): Response<BaseResponse<Any?>> {
        return service.await().orderBuy(parseRequest(data))
    }

    suspend fun orderSell(data: JSONObject): Response<BaseResponse<Any?>> {
        val secureKey = data.takeString("secure_key")
        return service.await().orderSell(secureKey, parseRequest(data))
    }

    suspend fun getJagoStatus(data: JSONObject): Response<BaseResponse<Any?>> {
        return service.await().getJagoStatus(parseRequest(data))
    }

    suspend fun payStampDuty(data: JSONObject): Response<BaseResponse<Any?>> {
        return service.await().payStampDuty(parseRequest(data))
    }

    suspend fun continueOrder(data: JSONObject): Response<BaseResponse<ContinueOrderResponse?>> {
        // invoiceId and channel are read out for the call, yet the whole object is still parsed as
        // the body.
        val invoiceId = data.takeString("invoiceId")
        val channel = data.takeString("channel")
        return service.await().continueOrder(invoiceId, channel, parseRequest(data))
    }

    suspend fun jagoPocketRequest(data: JSONObject): Response<BaseResponse<JagoPocketResponse?>> {
        return service.await().jagoPocketRequest(parseRequest(data))
    }

    suspend fun reactivateRecurring(data: JSONObject): Response<BaseResponse<Any?>> {
        return service.await().reactivateRecurring(parseRequest(data))
    }

    suspend fun createRecurring(data: JSONObject): Response<BaseResponse<Any?>> {
        val secureKey = data.takeString("secure_key")
        return service.await().createRecurring(secureKey, parseRequest(data))
    }

    suspend fun updateRecurring(data: JSONObject): Response<BaseResponse<Any?>> {
        // recurringId and secure_key are taken as separate arguments; neither is removed from data
        // before parsing.
        val recurringId = data.takeString("recurringId")
        val secureKey = data.takeString("secure_key")
        return service.await().updateRecurring(recurringId, secureKey, parseRequest(data))
    }

    suspend fun buyGiftCard(data: JSONObject): Response<BaseResponse<Any?>> {
        return service.await().buyGiftCard(parseRequest(data))
    }

    // Converts the raw JSON payload into the request body object via Gson
    fun parseRequest(data: JSONObject): JsonObject {
        // toStringOrEmptyJson gives Gson a JSON string even when data cannot be turned into text,
        // so parsing runs on an empty object there.
        return data.toStringOrEmptyJson().deserialize(JsonObject::class.java)
    }
}
