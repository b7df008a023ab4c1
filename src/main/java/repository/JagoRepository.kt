package repository

import app.network.Resource
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject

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
}
