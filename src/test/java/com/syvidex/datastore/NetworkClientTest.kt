package com.syvidex.datastore

import com.syvidex.shared.testDispatchers
import app.network.Resource
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import com.syvidex.core.tracker.ExternalTracker
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.datastore.network.interceptor.AuthInterceptor
import com.syvidex.datastore.network.interceptor.ErrorInterceptor
import com.syvidex.datastore.network.listener.NetworkEventListener
import com.syvidex.datastore.network.model.BaseResponse
import com.syvidex.datastore.network.utils.extensions.networkHandling
import datasource.LocalDataSourceHelper
import dispatcher.CoroutineDispatchers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import network.analyzer.ErrorDetail
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.syvidex.shared.startTestKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import java.net.InetSocketAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class NetworkClientTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val seenHeaders = mutableListOf<Map<String, String?>>()
    private val tracker = TrackerHelper(object : ExternalTracker {
        override fun trackError(throwable: Throwable) = Unit
        override fun trackMessage(message: String) = Unit
    })

    interface Api {
        @GET("portfolio")
        suspend fun portfolio(): Response<BaseResponse<Any>>
    }

    @Before
    fun start() {
        server.createContext("/") { exchange ->
            seenHeaders += mapOf(
                "Authorization" to exchange.requestHeaders.getFirst("Authorization"),
                "Content-Type" to exchange.requestHeaders.getFirst("Content-Type"),
            )
            val (code, body) = if (exchange.requestURI.path.endsWith("portfolio"))
                422 to """{"code":7,"message":"Saldo kurang","error":"INSUFFICIENT"}"""
            else 200 to """{"message":"ok","data":{"id":1}}"""
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        startTestKoin {
            modules(module {
                single { Gson() }
                single { tracker }
                single<CoroutineDispatchers> { testDispatchers }
            })
        }
    }

    @After
    fun stop() {
        server.stop(0)
        stopKoin()
    }

    private fun client(onApiError: (ErrorDetail) -> Unit = {}) = OkHttpClient.Builder()
        .eventListenerFactory { NetworkEventListener(tracker, onApiError) }
        .addInterceptor(AuthInterceptor(object : LocalDataSourceHelper {
            override suspend fun getSession() = "token-1"
        }))
        .addInterceptor(ErrorInterceptor())
        .build()

    private val baseUrl get() = "http://127.0.0.1:${server.address.port}/"

    @Test
    fun requestsCarryTheSessionTokenAndPostsTheJsonType() {
        client().newCall(Request.Builder().url(baseUrl + "user").post("{}".toRequestBody()).build())
            .execute().close()
        client().newCall(Request.Builder().url(baseUrl + "user").build()).execute().close()

        assertEquals("Bearer token-1", seenHeaders[0]["Authorization"])
        assertEquals("application/json", seenHeaders[0]["Content-Type"])
        assertEquals(null, seenHeaders[1]["Content-Type"])
    }

    @Test
    fun anErrorResponseBecomesTheErrorResource() = runBlocking {
        val api = Retrofit.Builder().baseUrl(baseUrl).client(client())
            .addConverterFactory(GsonConverterFactory.create()).build().create(Api::class.java)

        val results = networkHandling({ api.portfolio() }) { it.data }.toList()

        assertEquals(Resource.Status.SUCCESS, results.first().status)
        val error = results.last()
        assertEquals(Resource.Status.ERROR, error.status)
        assertEquals(422, error.error?.code)
        assertEquals("Saldo kurang", error.error?.message)
        assertEquals("INSUFFICIENT", error.error?.error)
    }

    @Test
    fun aFailedConnectionIsReportedAndTurnedIntoAnErrorBody() {
        val closedPort = ServerSocket(0).use { it.localPort }
        val reported = mutableListOf<ErrorDetail>()
        val noErrorInterceptor = client(reported::add).newBuilder().apply { interceptors().removeAt(1) }.build()

        runCatching { noErrorInterceptor.newCall(Request.Builder().url("http://127.0.0.1:$closedPort/x").build()).execute() }
        val synthetic = client().newCall(Request.Builder().url("http://127.0.0.1:$closedPort/x").build()).execute()

        assertEquals(73, reported.single().errorCode)
        assertEquals("http://127.0.0.1:$closedPort/x", reported.single().lastUrl)
        assertEquals(999, synthetic.code)
        assertEquals(true, synthetic.body?.string()?.startsWith("{\"error\":\"Failed to connect"))
    }
}
