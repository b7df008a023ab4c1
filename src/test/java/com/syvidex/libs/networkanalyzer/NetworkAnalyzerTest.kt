package com.syvidex.libs.networkanalyzer

import com.syvidex.shared.testDispatchers
import androidx.work.Configuration
import androidx.work.WorkContinuation
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import appinfo.AppConfig
import baseurl.BaseUrlProvider
import baseurl.BaseUrlRepository
import com.syvidex.core.tracker.ExternalTracker
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.datastore.localstorage.module.LocalStorageModuleProvider
import com.syvidex.datastore.localstorage.sharedpreferences.SharedPreferencesWrapper
import com.syvidex.datastore.network.listener.NetworkEventListener
import com.syvidex.libs.networkanalyzer.domain.NetworkAnalyzerConfigRepository
import com.syvidex.libs.networkanalyzer.domain.NetworkAnalyzerRepository
import com.syvidex.libs.networkanalyzer.module.NetworkAnalyzerModule
import dispatcher.CoroutineDispatchers
import java.net.ServerSocket
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import network.analyzer.NetworkAnalyzerConfig
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import com.syvidex.shared.startTestKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.android.ext.koin.androidContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.BackEndServer
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class NetworkAnalyzerTest {
    private val server = BackEndServer()
    private val reported = Collections.synchronizedList(mutableListOf<String>())

    @After
    fun stop() {
        server.close()
        stopKoin()
        Timber.uprootAll()
    }

    private val context get() = RuntimeEnvironment.getApplication()
    private lateinit var tracker: TrackerHelper

    @Before
    fun start() {
        SharedPreferencesWrapper.clearCache()
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // The report's details go to Timber, its error to the external tracker.
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { reported += message }
        })
        tracker = TrackerHelper(object : ExternalTracker {
            override fun trackError(throwable: Throwable) { reported += throwable.message.orEmpty() }
            override fun trackMessage(message: String) { reported += message }
        })
        startTestKoin {
            androidContext(context)
            // The setting that sends the IP lookups to this machine.
            properties(mapOf("IP_LOOKUP_URL" to server.baseUrl))
            modules(
                LocalStorageModuleProvider.getLocalStorageModule(),
                NetworkAnalyzerModule.getNetworkAnalyzerModule(),
                module {
                    single { AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1") }
                    single<Function1<Throwable, Unit>>(named("TRACK_SHARED_PREFERENCES_ERROR")) { { _: Throwable -> } }
                    single<CoroutineDispatchers> { testDispatchers }
                    single<BaseUrlRepository> { BaseUrlProvider(get(), { "https://app.bibit.invalid/" }, { "" }, { "https://api.bibit.invalid/" }, { "" }) }
                    factory { OkHttpClient.Builder() }
                    single { tracker }
                    // Remote Config is not in the build: the analyzer's settings as it would serve them.
                    single<NetworkAnalyzerConfigRepository> {
                        object : NetworkAnalyzerConfigRepository {
                            override suspend fun getConfig() = NetworkAnalyzerConfig(pingCount = 1, pingIntervalMillis = 200)
                        }
                    }
                },
            )
        }
    }

    @Test
    fun theIpLookupAnswersFromTheStandInServer() = runBlocking {
        val detail = GlobalContext.get().get<NetworkAnalyzerRepository>().getIPDetail()

        assertTrue(detail, detail.contains("\"ip\":\"127.0.0.1\"") && detail.contains("\"is_loopback\":true"))
    }

    @Test
    fun aNetworkErrorEnqueuesTheAnalyzerWhoseReportHoldsTheIpLookupAndThePings() = runBlocking {
        GlobalContext.get().get<BaseUrlRepository>().setHostUiUrl(server.baseUrl)
        // As NetworkModule wires it: a refused connection enqueues the analyzer work.
        val refusedPort = ServerSocket(0).use { it.localPort }
        val client = OkHttpClient.Builder().eventListener(NetworkEventListener(tracker) { errorDetail ->
            GlobalContext.get().get<WorkContinuation>(named("KOIN_WORK_CONTINUATION_ANALYZE_ERROR_NETWORK")) { parametersOf(errorDetail) }.enqueue()
        }).build()
        runCatching { client.newCall(Request.Builder().url("http://127.0.0.1:$refusedPort/portfolio").build()).execute() }

        val workManager = WorkManager.getInstance(context)
        val work = workManager.getWorkInfosForUniqueWork("KOIN_WORK_CONTINUATION_ANALYZE_ERROR_NETWORK").get().single()
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(work.id)
        var state = work.state
        for (i in 0 until 300) {
            state = workManager.getWorkInfoById(work.id).get().state
            if (state.isFinished) break
            Thread.sleep(100)
        }

        assertEquals(WorkInfo.State.SUCCEEDED, state)
        assertTrue(reported.toString(), reported.any { it.contains("ipDetail {") && it.contains("\"ip\":\"127.0.0.1\"") })
        assertTrue(reported.toString(), reported.any { it.contains("ping@127.0.0.1") })
        assertTrue(reported.toString(), reported.any { it.contains("errorCode -> 73") && it.contains(":$refusedPort/portfolio") })
    }
}
