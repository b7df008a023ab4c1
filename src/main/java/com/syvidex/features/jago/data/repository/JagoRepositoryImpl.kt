/*
 * Routes each Jago request of the repository interface through networkHandling, pairing a call to
 * the remote data source with a handler for its reply. The suspend methods pass the repository
 * itself to an endpoint-specific call function, and most of them also build a mapper from it. The
 * non-suspend methods all pass through one private signed helper and differ only in path and id.
 * The repository keeps no state between calls beyond the injected data source and Gson.
 */
package com.syvidex.features.jago.data.repository

import com.syvidex.datastore.network.utils.extensions.networkHandling
import com.syvidex.features.jago.data.remote.datasource.JagoRemoteDataSource
import repository.JagoRepository
import com.google.gson.Gson
import org.json.JSONObject
import app.network.Resource
import com.syvidex.features.jago.domain.JagoOrder
import kotlinx.coroutines.flow.Flow

/**
 * dataSource and gson are public, so the call functions and mappers that receive this repository
 * can read them.
 */
internal class JagoRepositoryImpl(
    val dataSource: JagoRemoteDataSource,
    val gson: Gson,
) : JagoRepository {

    /**
     * A new mapper bound to this repository is built on every call. Each method from here through
     * payStampDuty follows this pattern.
     */
    override suspend fun buyGiftCard(request: JSONObject) = networkHandling(
        apiCall = { buyGiftCardCall(this, request) },
        onProcessResponse = BuyGiftCardMapper(this)
    )

    override suspend fun getJagoAccount(request: JSONObject) = networkHandling(
        apiCall = { getJagoAccountCall(this, request) },
        onProcessResponse = GetJagoAccountMapper(this)
    )

    override suspend fun getJagoStatus(request: JSONObject) = networkHandling(
        apiCall = { getJagoStatusCall(this, request) },
        onProcessResponse = GetJagoStatusMapper(this)
    )

    /**
     * Its reply becomes a JSON tree, as the other gson-based methods; only the data source call
     * differs.
     */
    override suspend fun jagoSavePIID(request: JSONObject) = networkHandling(
        apiCall = { jagoSavePIIDCall(this, request) },
        onProcessResponse = JagoSavePIIDMapper(this)
    )

    override suspend fun orderBuy(request: JSONObject) = networkHandling(
        apiCall = { orderBuyCall(this, request) },
        onProcessResponse = OrderBuyMapper(this)
    )

    override suspend fun roboTopUp(request: JSONObject) = networkHandling(
        apiCall = { roboTopUpCall(this, request) },
        onProcessResponse = RoboTopUpMapper(this)
    )

    /**
     * sellCall takes the request before the repository, the reverse of the argument order its
     * siblings use.
     */
    override suspend fun sell(request: JSONObject) = networkHandling(
        apiCall = { sellCall(request, this) },
        onProcessResponse = SellMapper(this)
    )

    /**
     * This suspend overload and the non-suspend createRecurring below share a name but have
     * different parameters; this one takes only the request. updateRecurring and
     * reactivateRecurring are overloaded the same way.
     */
    override suspend fun createRecurring(request: JSONObject) = networkHandling(
        apiCall = { createRecurringCall(this, request) },
        onProcessResponse = CreateRecurringMapper(this)
    )

    override suspend fun updateRecurring(request: JSONObject) = networkHandling(
        apiCall = { updateRecurringCall(this, request) },
        onProcessResponse = UpdateRecurringMapper(this)
    )

    override suspend fun reactivateRecurring(request: JSONObject) = networkHandling(
        apiCall = { reactivateRecurringCall(this, request) },
        onProcessResponse = ReactivateRecurringMapper(this)
    )

    override suspend fun cartsCheckout(request: JSONObject) = networkHandling(
        apiCall = { cartsCheckoutCall(this, request) },
        onProcessResponse = CartsCheckoutMapper(this)
    )

    override suspend fun payStampDuty(request: JSONObject) = networkHandling(
        apiCall = { payStampDutyCall(this, request) },
        onProcessResponse = PayStampDutyMapper(this)
    )

    /**
     * Unlike the methods above, this one maps its reply to a typed view (JagoRegisterMapper), not
     * to a JSON tree.
     */
    override suspend fun jagoRegister(request: JSONObject) = networkHandling(
        apiCall = { jagoRegisterCall(this, request) },
        onProcessResponse = JagoRegisterMapper
    )

    /**
     * A typed view, as jagoRegister.
     */
    override suspend fun continueOrder(request: JSONObject) = networkHandling(
        apiCall = { continueOrderCall(this, request) },
        onProcessResponse = ContinueOrderMapper
    )

    /**
     * A typed view, as jagoRegister and continueOrder.
     */
    override suspend fun jagoPocketRequest(request: JSONObject) = networkHandling(
        apiCall = { jagoPocketRequestCall(this, request) },
        onProcessResponse = JagoPocketRequestMapper
    )

    /**
     * Each of these one-liners only chooses the relative path handed to signed. For example,
     * signedRoboTopUp(req, "p1", h) sends to orders/robo/topup with id p1. checkoutPartner uses
     * orders/giftcard, not the carts path that checkout uses.
     */
    override fun signedOrderBuy(request: JSONObject, partnerId: String, headers: Map<String, String>) = signed("orders/buy", request, partnerId, headers)
    override fun signedRoboTopUp(request: JSONObject, partnerId: String, headers: Map<String, String>) = signed("orders/robo/topup", request, partnerId, headers)
    override fun checkout(request: JSONObject, partnerId: String, headers: Map<String, String>) = signed("orders/carts/checkout", request, partnerId, headers)
    override fun checkoutPartner(request: JSONObject, partnerId: String, headers: Map<String, String>) = signed("orders/giftcard", request, partnerId, headers)
    /**
     * recurringId fills the same id slot that partnerId fills for the order paths above, so signed
     * cannot tell the two kinds of id apart.
     */
    override fun createRecurring(request: JSONObject, recurringId: String, headers: Map<String, String>) = signed("recurring", request, recurringId, headers)
    override fun updateRecurring(request: JSONObject, recurringId: String, headers: Map<String, String>) = signed("recurring/update", request, recurringId, headers)
    override fun reactivateRecurring(request: JSONObject, recurringId: String, headers: Map<String, String>) = signed("recurring/reactivate", request, recurringId, headers)

    /**
     * This helper is not suspend; it returns networkHandling's Flow directly. The service is
     * awaited inside apiCall, so it is resolved only when that lambda runs. The request goes
     * through dataSource.parseRequest before sending, and only the reply's data field is kept as
     * the JagoOrder.
     */
    private fun signed(path: String, request: JSONObject, id: String, headers: Map<String, String>): Flow<Resource<JagoOrder>> = networkHandling(
        apiCall = { dataSource.service.await().signedOrder(path, id, dataSource.parseRequest(request), headers) },
        onProcessResponse = { it.data }
    )
}
