package com.syvidex.libs.networkanalyzer

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.net.wifi.WifiManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syvidex.features.cyritra.ui.AppPage
import java.util.Collections
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import stubs.BackEndServer
import timber.log.Timber

/** A page load that fails on the network, in BibitActivity's web container, enqueues the analyzer, whose report is built. */
@RunWith(RobolectricTestRunner::class)
class NetworkAnalyzerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = BackEndServer()
    private val reported = Collections.synchronizedList(mutableListOf<String>())
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { reported += message }
    }

    @Before
    fun start() {
        // WorkManager as the app configures it (Koin's worker factory), running its work at once.
        val factory = (app as Configuration.Provider).workManagerConfiguration.workerFactory
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setWorkerFactory(factory).setExecutor(SynchronousExecutor()).build())
        // The setting that sends the IP lookups to the stand-in server.
        GlobalContext.get().setProperty("IP_LOOKUP_URL", server.baseUrl)
        Timber.plant(tree)
    }

    @After
    fun stop() {
        server.close()
        Timber.uproot(tree)
    }

    @Test
    fun aPageLoadErrorEnqueuesTheAnalyzerWhoseReportHoldsTheIpLookupAndThePings() {
        val url = Uri.parse(server.baseUrl + "portfolio")
        assertEquals(WorkInfo.State.SUCCEEDED, analyzeAFailedLoad(AppPage(server).start()))
        assertTrue(reported.toString(), reported.any { it.contains("ipDetail {") && it.contains("\"ip\":\"127.0.0.1\"") })
        assertTrue(reported.toString(), reported.any { it.contains("ping@127.0.0.1") })
        // The failure itself goes to the app's trackers (Crashlytics among them).
        assertTrue(FirebaseCrashlytics.getInstance().recordedExceptions.any { error ->
            generateSequence(error) { it.cause }.any { it.message.orEmpty().let { m -> m.contains("errorCode -> -6") && m.contains(url.toString()) } }
        })
    }

    /** When one step of the analysis throws, the analyzer reports nothing and its work still succeeds. */
    @Test
    fun aFailingAnalysisStepYieldsNoReportAndTheWorkStillSucceeds() {
        // The device is on Wi-Fi, and reading the Wi-Fi details is refused.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        shadowOf(app.getSystemService(WifiManager::class.java)).setAccessWifiStatePermission(false)

        assertEquals(WorkInfo.State.SUCCEEDED, analyzeAFailedLoad(AppPage(server).start()))
        assertTrue(reported.toString(), reported.any { it.contains("failed to collect all data") })
        assertTrue(reported.toString(), reported.none { it.contains("ipDetail") })
    }

    /** Fails the page's load on the network, lets the analyzer's work run, and answers its final state. */
    private fun analyzeAFailedLoad(page: AppPage): WorkInfo.State {
        shadowOf(page.web).webViewClient.onReceivedError(page.web, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(server.baseUrl + "portfolio")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }, object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_CONNECT
            override fun getDescription() = "net::ERR_CONNECTION_REFUSED"
        })
        val workManager = WorkManager.getInstance(app)
        val work = page.await("the analyzer's work") { workManager.getWorkInfosForUniqueWork("KOIN_WORK_CONTINUATION_ANALYZE_ERROR_NETWORK").get().singleOrNull() }
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)
        return page.await("the analysis") { workManager.getWorkInfoById(work.id).get().state.takeIf { it.isFinished } }
    }
}
