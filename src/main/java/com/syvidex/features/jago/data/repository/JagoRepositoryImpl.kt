package com.syvidex.features.jago.data.repository

import com.syvidex.datastore.network.utils.extensions.networkHandling
import com.syvidex.features.jago.data.remote.datasource.JagoRemoteDataSource
import com.syvidex.features.jago.domain.repository.JagoRepository
import com.google.gson.Gson
import org.json.JSONObject

/**
 * Repository over JagoRemoteDataSource: every method forwards the JSONObject request unchanged and
 * wraps the call in networkHandling, so callers get one result type for success and failure.
 */
internal class JagoRepositoryImpl(
    private val dataSource: JagoRemoteDataSource,
    private val gson: Gson,
) : JagoRepository {

    /**
     * The request object is passed by reference to the data source, so the caller should not
     * mutate it while this suspend call is running.
     */
    override suspend fun buyGiftCard(request: JSONObject) = networkHandling(
        onExecute = {
            dataSource.buyGiftCard(request)
        },
        onError = {
            it.toMap(gson)
        }
    )

    override suspend fun getJagoAccount(request: JSONObject) = networkHandling(
        onExecute = {
            dataSource.getJagoAccount(request)
        },
        onError = {
            it.toMap(gson)
        }
    )

    override suspend fun getJagoStatus(request: JSONObject) = networkHandling(
        onExecute = {
            dataSource.getJagoStatus(request)
        },
        onError = {
            it.toMap(gson)
        }
    )

    /**
     * Error conversion matches the other gson-based methods; only the data source call differs.
     */
    override suspend fun jagoSavePIID(request: JSONObject) = networkHandling(
        onExecute = {
            dataSource.jagoSavePIID(request)
        },
        onError = {
            it.toMap(gson)
        }
    )

    override suspend fun orderBuy(request: JSONObject) = networkHandling(
        onExecute = {
            dataSource.orderBuy(request)
        },
        onError = {
            it.toMap(gson)
        }
    )

    override suspend fun roboTopUp(request: JSONObject) = networkHandling(
        onExecute = {
            dataSource.roboTopUp(request)
        },
        onError = {
            it.toMap(gson)
        }
    )

    override suspend fun sell(request: JSONObject) = networkHandling(
        onExecute = {
            dataSource.sell(request)
        },
        onError = {
            it.toMap(gson)
        }
    )

    override suspend fun createRecurring(request: JSONObject) = networkHandling(
        onExecute = {
            dataSource.createRecurring(request)
        },
        onError = {
            it.toMap(gson)
        }
    )

    override suspend fun updateRecurring(request: JSONObject) = networkHandling(
        onExecute = {
            dataSource.updateRecurring(request)
        },
        onError = {
            it.toMap(gson)
        }
    )

    override suspend fun reactivateRecurring(request: JSONObject) = networkHandling(
        onExecute = {
            dataSource.reactivateRecurring(request)
        },
        onError = {
            it.toMap(gson)
        }
    )

    override suspend fun cartsCheckout(request: JSONObject) = networkHandling(
        onExecute = {
            dataSource.cartsCheckout(request)
        },
        onError = {
            it.toMap(gson)
        }
    )

    override suspend fun payStampDuty(request: JSONObject) = networkHandling(
        onExecute = {
            dataSource.payStampDuty(request)
        },
        onError = {
            it.toMap(gson)
        }
    )

    /**
     * Unlike the methods above, this one calls toMap() without gson for its error, so its error
     * map may not match the shape of the gson-converted ones; check both before unifying them.
     */
    override suspend fun jagoRegister(request: JSONObject) = networkHandling(
        onExecute = {
            dataSource.jagoRegister(request)
        },
        onError = {
            it.toMap()
        }
    )

    /**
     * Same no-argument toMap() as jagoRegister; keep it that way unless the receiving side is
     * confirmed to accept the gson-converted map.
     */
    override suspend fun continueOrder(request: JSONObject) = networkHandling(
        onExecute = {
            dataSource.continueOrder(request)
        },
        onError = {
            it.toMap()
        }
    )

    /**
     * Same no-argument toMap() as jagoRegister and continueOrder.
     */
    override suspend fun jagoPocketRequest(request: JSONObject) = networkHandling(
        onExecute = {
            dataSource.jagoPocketRequest(request)
        },
        onError = {
            it.toMap()
        }
    )
}
