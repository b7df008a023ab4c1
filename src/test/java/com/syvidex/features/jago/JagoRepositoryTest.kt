package com.syvidex.features.jago

import app.network.Resource
import appinfo.AppConfig
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.syvidex.features.jago.data.remote.datasource.JagoRemoteDataSource
import com.syvidex.features.jago.data.repository.JagoRepositoryImpl
import com.syvidex.shared.startTestKoin
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import service.JagoService
import stubs.BackEndServer

/** The partner bank's calls as the repository makes them, against the stand-in back end. */
@RunWith(RobolectricTestRunner::class)
class JagoRepositoryTest {
    private val server = BackEndServer()
    private val repository by lazy {
        val service = Retrofit.Builder().baseUrl(server.baseUrl).addConverterFactory(GsonConverterFactory.create())
            .build().create(JagoService::class.java)
        JagoRepositoryImpl(JagoRemoteDataSource(CompletableDeferred(service)), Gson())
    }

    init {
        startTestKoin(AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1"), module {
            single { Gson() }
        })
    }

    @After
    fun stop() {
        stopKoin()
        server.close()
    }

    private fun signed(vararg pairs: Pair<String, Any>) =
        JSONObject(mapOf("device_id" to "device-1", "signed_device_id" to "c2lnbmVk") + pairs)

    @Test
    fun buyOrderMovesTheAccountBalanceByItsAmount() = runBlocking {
        server.jago.balance = 500_000.0
        repository.jagoRegister(JSONObject()).last()
        val order = repository.orderBuy(signed("amount" to 150_000)).last()
        val account = repository.getJagoAccount(signed()).last().data as JsonObject
        assertEquals(Resource.Status.SUCCESS, order.status)
        assertEquals("REGISTERED", account["status"].asString)
        assertEquals(350_000.0, account["balance"].asDouble, 0.0)
        assertEquals("c2lnbmVk", server.jago.devices["device-1"])
    }

    @Test
    fun orderOverTheBalanceIsRefusedWithItsErrorType() = runBlocking {
        server.jago.balance = 10_000.0
        repository.jagoRegister(JSONObject()).last()
        val order = repository.orderBuy(signed("amount" to 150_000)).last()
        assertEquals(Resource.Status.ERROR, order.status)
        assertEquals("INSUFFICIENT_BALANCE", order.error?.type)
        assertEquals(10_000.0, server.jago.balance, 0.0)
    }
}
