package com.syvidex.features.jago.data.remote.datasource

import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.core.utils.extensions.JsonExt.takeString
import com.syvidex.core.utils.extensions.JsonExt.toStringOrEmptyJson
import model.IdTokenKey
import kotlinx.coroutines.M_2
import org.json.JSONObject

/**
 * Every call fetches the API through jagoService.G() and hands back its result untyped as Any?.
 */
class JagoDataSource(
    val jagoService: M_2
) {
    /**
     * Pure pass-through: the whole payload becomes the request body.
     */
    suspend fun jagoRegister(data: JSONObject): Any? {
        return jagoService.G().jagoRegister(parseRequest(data))
    }

    suspend fun jagoSavePIID(data: JSONObject): Any? {
        return jagoService.G().jagoSavePIID(parseRequest(data))
    }

    suspend fun getJagoAccount(data: JSONObject): Any? {
        return jagoService.G().getJagoAccount(parseRequest(data))
    }

    suspend fun cartsCheckout(data: JSONObject): Any? {
        return jagoService.G().cartsCheckout(parseRequest(data))
    }

    suspend fun roboTopUp(data: JSONObject): Any? {
        return jagoService.G().roboTopUp(parseRequest(data))
    }

    suspend fun roboSell(data: JSONObject): Any? {
        // The secure key travels as its own argument, but data still holds "secure_key", so
        // parseRequest also feeds it into the body.
        val secureKey = data.takeString("secure_key")
        return jagoService.G().roboSell(secureKey, parseRequest(data))
    }

    suspend fun orderBuy(data: JSONObject): Any? {
        return jagoService.G().orderBuy(parseRequest(data))
    }

    suspend fun orderSell(data: JSONObject): Any? {
        val secureKey = data.takeString("secure_key")
        return jagoService.G().orderSell(secureKey, parseRequest(data))
    }

    suspend fun getJagoStatus(data: JSONObject): Any? {
        return jagoService.G().getJagoStatus(parseRequest(data))
    }

    suspend fun payStampDuty(data: JSONObject): Any? {
        return jagoService.G().payStampDuty(parseRequest(data))
    }

    suspend fun continueOrder(data: JSONObject): Any? {
        // invoiceId and channel are read out for the call, yet the whole object is still parsed as
        // the body.
        val invoiceId = data.takeString("invoiceId")
        val channel = data.takeString("channel")
        return jagoService.G().continueOrder(invoiceId, channel, parseRequest(data))
    }

    suspend fun jagoPocketRequest(data: JSONObject): Any? {
        return jagoService.G().jagoPocketRequest(parseRequest(data))
    }

    suspend fun reactivateRecurring(data: JSONObject): Any? {
        return jagoService.G().reactivateRecurring(parseRequest(data))
    }

    suspend fun createRecurring(data: JSONObject): Any? {
        val secureKey = data.takeString("secure_key")
        return jagoService.G().createRecurring(secureKey, parseRequest(data))
    }

    suspend fun updateRecurring(data: JSONObject): Any? {
        // recurringId and secure_key are taken as separate arguments; neither is removed from data
        // before parsing.
        val recurringId = data.takeString("recurringId")
        val secureKey = data.takeString("secure_key")
        return jagoService.G().updateRecurring(recurringId, secureKey, parseRequest(data))
    }

    suspend fun buyGiftCard(data: JSONObject): Any? {
        return jagoService.G().buyGiftCard(parseRequest(data))
    }

    // Converts the raw JSON payload into the request body object via Gson
    fun parseRequest(data: JSONObject): IdTokenKey {
        // toStringOrEmptyJson gives Gson a JSON string even when data cannot be turned into text,
        // so parsing runs on an empty object there.
        return GsonExt.get().fromJson(data.toStringOrEmptyJson(), IdTokenKey::class.java)
    }
}
