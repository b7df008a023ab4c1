package repository

import app.network.Resource
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject
import com.syvidex.features.jago.domain.JagoOrder

/**
 * The partner bank's calls: each takes the page's request as it came and answers a loading
 * resource, then the mapped data or the server's error.
 */
interface JagoRepository {
    suspend fun buyGiftCard(request: JSONObject): Flow<Resource<Any?>>
    suspend fun getJagoAccount(request: JSONObject): Flow<Resource<Any?>>
    suspend fun getJagoStatus(request: JSONObject): Flow<Resource<Any?>>
    suspend fun jagoSavePIID(request: JSONObject): Flow<Resource<Any?>>
    suspend fun orderBuy(request: JSONObject): Flow<Resource<Any?>>
    suspend fun roboTopUp(request: JSONObject): Flow<Resource<Any?>>
    suspend fun sell(request: JSONObject): Flow<Resource<Any?>>
    suspend fun createRecurring(request: JSONObject): Flow<Resource<Any?>>
    suspend fun updateRecurring(request: JSONObject): Flow<Resource<Any?>>
    suspend fun reactivateRecurring(request: JSONObject): Flow<Resource<Any?>>
    suspend fun cartsCheckout(request: JSONObject): Flow<Resource<Any?>>
    suspend fun payStampDuty(request: JSONObject): Flow<Resource<Any?>>
    suspend fun jagoRegister(request: JSONObject): Flow<Resource<Any?>>
    suspend fun continueOrder(request: JSONObject): Flow<Resource<Any?>>
    suspend fun jagoPocketRequest(request: JSONObject): Flow<Resource<Any?>>

    // The header-signed orders: the device id and its signature go as headers (NETWORK_ID, NETWORK_SIGN).
    fun signedOrderBuy(request: JSONObject, partnerId: String, headers: Map<String, String>): Flow<Resource<JagoOrder>>
    fun signedRoboTopUp(request: JSONObject, partnerId: String, headers: Map<String, String>): Flow<Resource<JagoOrder>>
    fun checkout(request: JSONObject, partnerId: String, headers: Map<String, String>): Flow<Resource<JagoOrder>>
    fun checkoutPartner(request: JSONObject, partnerId: String, headers: Map<String, String>): Flow<Resource<JagoOrder>>
    fun createRecurring(request: JSONObject, recurringId: String, headers: Map<String, String>): Flow<Resource<JagoOrder>>
    fun updateRecurring(request: JSONObject, recurringId: String, headers: Map<String, String>): Flow<Resource<JagoOrder>>
    fun reactivateRecurring(request: JSONObject, recurringId: String, headers: Map<String, String>): Flow<Resource<JagoOrder>>
}
