package com.syvidex.datastore

import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.network.Resource
import com.sun.net.httpserver.HttpServer
import com.syvidex.datastore.network.model.BaseResponse
import com.syvidex.datastore.network.utils.extensions.networkHandling
import com.syvidex.shared.session.domain.SessionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.time.Duration

/** The app's API client (BIBIT_CLIENT and its base builder, as NetworkModule builds them on the app's Koin). */
@RunWith(RobolectricTestRunner::class)
class NetworkClientTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val seenHeaders = mutableListOf<Map<String, String?>>()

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
        runBlocking { GlobalContext.get().get<SessionRepository>().saveAccessToken("token-1") }
    }

    @After
    fun stop() = server.stop(0)

    /** Runs [block] off the main thread, which the client chain needs: the main looper keeps running meanwhile. */
    private fun <T> offMain(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        repeat(200) { if (result.isCompleted) return runBlocking { result.await() }; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(20) }
        throw AssertionError("no result")
    }

    private fun client() = offMain { GlobalContext.get().get<Deferred<OkHttpClient>>(named("BIBIT_CLIENT")).await() }

    private val baseUrl get() = "http://127.0.0.1:${server.address.port}/"

    @Test
    fun requestsCarryTheSessionTokenAndPostsTheJsonType() {
        val client = client()
        offMain { client.newCall(Request.Builder().url(baseUrl + "user").post("{}".toRequestBody()).build()).execute().close() }
        offMain { client.newCall(Request.Builder().url(baseUrl + "user").build()).execute().close() }

        assertEquals("Bearer token-1", seenHeaders[0]["Authorization"])
        assertEquals("application/json", seenHeaders[0]["Content-Type"])
        assertEquals(null, seenHeaders[1]["Content-Type"])
    }

    @Test
    fun anErrorResponseBecomesTheErrorResource() {
        val api = GlobalContext.get().get<Retrofit.Builder>().baseUrl(baseUrl).client(client()).build().create(Api::class.java)

        val results = offMain { networkHandling({ api.portfolio() }) { it.data }.toList() }

        assertEquals(Resource.Status.SUCCESS, results.first().status)
        val error = results.last()
        assertEquals(Resource.Status.ERROR, error.status)
        assertEquals(422, error.error?.code)
        assertEquals("Saldo kurang", error.error?.message)
        assertEquals("INSUFFICIENT", error.error?.error)
    }

    /** A refused connection enqueues the network analyzer (the base client's listener); the API client answers an error body. */
    @Test
    fun aFailedConnectionEnqueuesTheAnalyzerAndBecomesAnErrorBody() {
        val app = RuntimeEnvironment.getApplication()
        val factory = (app as Configuration.Provider).workManagerConfiguration.workerFactory
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setWorkerFactory(factory).setExecutor(SynchronousExecutor()).build())
        val closedPort = ServerSocket(0).use { it.localPort }
        val url = "http://127.0.0.1:$closedPort/x"

        offMain { runCatching { GlobalContext.get().get<OkHttpClient.Builder>().build().newCall(Request.Builder().url(url).build()).execute() } }
        val synthetic = client().let { offMain { it.newCall(Request.Builder().url(url).build()).execute() } }

        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("KOIN_WORK_CONTINUATION_ANALYZE_ERROR_NETWORK").get().size)
        assertEquals(999, synthetic.code)
        assertEquals(true, synthetic.body?.string()?.startsWith("{\"error\":\"Failed to connect"))
    }
}
