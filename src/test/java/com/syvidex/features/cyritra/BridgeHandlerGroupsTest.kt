package com.syvidex.features.cyritra

import com.google.firebase.Firebase
import com.google.firebase.installations.installations
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import appinfo.AppConfig
import appinfo.MethodConnection
import auth.AuthMethodHandlers
import baseurl.BaseUrlProvider
import baseurl.BaseUrlRepository
import cache.CacheMethodHandlers
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.o_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.syvidex.core.tracker.ExternalTracker
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.features.cyritra.domain.CacheWebViewAssetsUseCase
import com.syvidex.features.cyritra.domain.repository.LatestUiVersionRepository
import com.syvidex.features.cyritra.model.PostMessage
import com.syvidex.features.cyritra.module.CyriTraModule
import com.syvidex.features.cyritra.presentation.bridge.BibitWebViewConnection
import com.syvidex.features.cyritra.presentation.viewmodel.CyriTraViewModel
import com.syvidex.features.cyritra.ui.delegate.MainMethodHandlersCallbackImpl
import com.syvidex.libs.sentry.tracker.SentryTracker
import com.syvidex.route.deeplink.FeatureDeepLink
import com.syvidex.route.navigation.NavigationTarget
import com.syvidex.route.navigation.NavigationViewModel
import com.syvidex.shared.resource.ResourceHelper
import com.syvidex.libs.appsflyer.wrapper.AppsFlyerLibWrapper
import com.syvidex.shared.analytics.domain.CleverTapAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseEventLogger
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.session.data.local.datasource.SessionLocalDataSource
import com.syvidex.shared.session.domain.SessionRepository
import com.syvidex.shared.session.module.SessionModule
import com.syvidex.shared.session.presentation.AppIdleViewModel
import com.syvidex.shared.startTestKoin
import com.syvidex.shared.uikit.data.local.datasource.AppThemeLocalDataSource
import device.DeviceMethodHandlers
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import navigationstate.NavigationStateHandler
import navigation.action.SendData
import navigation.action.ShowLoading
import session.SessionHandler
import session.SessionMethodHandlers
import stubs.BackEndServer

/**
 * The auth, cache, device and session groups as CyriTraFragment.buildMethodHandlers adds them, on the
 * page's connection; the page is played by sending messages as its interface hands them on.
 */
@RunWith(RobolectricTestRunner::class)
class BridgeHandlerGroupsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = BackEndServer()
    private val scripts = LinkedBlockingQueue<String>()
    private val connection = BibitWebViewConnection(object : BibitWebViewConnection.Listener {
        override fun evaluateScript(javascript: String, message: String) { scripts.add(javascript) }
        override fun isActive() = true
    })
    private val forwarding = CoroutineScope(Dispatchers.Unconfined)
    private val errors = mutableListOf<String>()
    private var reloads = 0
    private val opened = java.util.concurrent.CopyOnWriteArrayList<FeatureDeepLink>()
    private lateinit var idleViewModel: AppIdleViewModel
    private val navigationViewModel = NavigationViewModel()

    @Before
    fun start() = runBlocking {
        FirebaseApp.initializeApp(context, o_2().f("bibit-test").a())
        FirebaseRemoteConfig.getInstance().run {
            publish(mapOf("idle_timer_enabled" to "true"))
            fetchAndActivate()
        }
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        val tracker = TrackerHelper(object : ExternalTracker {
            override fun trackError(throwable: Throwable) { errors += throwable.message.orEmpty() }
            override fun trackMessage(message: String) = Unit
        })
        val appConfig = AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1", appIdleLimit = 2L)
        startTestKoin(
            appConfig,
            CyriTraModule.getCyriTraModule(),
            SessionModule.getSessionModule(),
            module {
                single<BaseUrlRepository> { BaseUrlProvider(get(), { "https://app.bibit.invalid/" }, { "" }, { "https://api.bibit.invalid/" }, { "" }) }
                single { tracker }
                single { Gson() }
                single { FirebaseRemoteConfig.getInstance() }
                single { SentryTracker() }
                single { context.contentResolver }
                single { FirebaseAnalyticsUseCase(FirebaseAnalytics.getInstance(context)) { Bundle() } }
                single {
                    AnalyticsHelper(
                        object : AppsFlyerLibWrapper { override fun logEvent(eventName: String, eventValues: Map<String, Any?>?) = Unit },
                        CleverTapAnalyticsUseCase(tracker) { null }, FirebaseEventLogger(null) { Bundle() }, get(), get(),
                    )
                }
                single { AppThemeLocalDataSource(get()) }
                factory { Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()) }
                single<Deferred<OkHttpClient>>(named("BIBIT_CLIENT")) { CompletableDeferred(OkHttpClient()) }
            },
        )
        val koin = GlobalContext.get()
        koin.get<BaseUrlRepository>().setHostUiUrl(server.baseUrl)
        val viewModel = koin.get<CyriTraViewModel>()
        idleViewModel = koin.get()
        // The fragment is the MethodConnection and, through MainMethodHandlersCallbackImpl, the MainBridge.
        val methodConnection = object : MethodConnection {
            override fun sendResult(data: Any?, id: String) = connection.postMessage(PostMessage(id, data))
        }
        val mainBridge = MainMethodHandlersCallbackImpl().apply {
            bind({ null }, { connection }, { viewModel }, { koin.get() }, { koin.get() })
        }
        // MethodHandlersDefinition's SessionHandler: the fragment's navigator opens the deep link.
        val navigator = NavigationTarget { opened += it }
        connection.registerMethodHandlers(
            SessionHandler(navigator, ResourceHelper(context)) { koin.get() }.handlers() +
                NavigationStateHandler(navigationViewModel).handlers() +
                SessionMethodHandlers(idleViewModel).handlers() +
                CacheMethodHandlers(koin.get(), viewModel) { reloads++ }.handlers() +
                AuthMethodHandlers(koin.get(), methodConnection, koin.get(), tracker).handlers() +
                DeviceMethodHandlers(mainBridge, methodConnection).handlers()
        )
        forwarding.launch { viewModel.postMessageFlow.collect { connection.postMessage(it) } }
        Unit
    }

    @After
    fun stop() {
        forwarding.cancel()
        server.close()
        stopKoin()
    }

    /** Runs the main looper, its clock too, until [value] gives something. */
    private fun <T> await(what: String, value: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            value()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun waitOnMain(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    private fun nextReply(): JSONObject {
        val script = await("a reply") { scripts.poll(10, TimeUnit.MILLISECONDS) }
        return JSONObject(script.substringAfter("JSON.stringify(").substringBeforeLast(")\n").substringBeforeLast(")"))
    }

    private fun session() = SessionLocalDataSource(com.syvidex.shared.preferences())

    @Test
    fun clearCacheEmptiesTheWebCacheAnswersAndReloads() = runBlocking {
        server.uiAssets["main.js"] = "console.log('cached')".toByteArray()
        val script = server.baseUrl + "ui/main.js"
        val assets = GlobalContext.get().get<CacheWebViewAssetsUseCase>()
        val versions = GlobalContext.get().get<LatestUiVersionRepository>()
        versions.saveLatestVersion("1.0.0")
        await("the asset in the cache") { runBlocking { assets.cacheAsset(script); assets.loadCachedAsset(script) } }

        connection.receiveMessage("""{"fn":"clearCache","id":"cc-1","data":{}}""")
        val reply = nextReply()
        assertEquals("cc-1", reply.getString("id"))
        assertTrue(reply.getBoolean("data"))
        assertNull(assets.loadCachedAsset(script))
        assertEquals("", versions.getLatestVersion())
        assertEquals(1, reloads)
    }

    @Test
    fun setAuthenticationStoresTheTokensAndAnswers() = runBlocking {
        connection.receiveMessage(
            """{"fn":"setAuthentication","id":"a-1","data":{"actoken":"acc-9","rftoken":"ref-9"}}"""
        )
        val reply = nextReply()
        assertEquals("a-1", reply.getString("id"))
        assertFalse(reply.has("error"))
        assertEquals("acc-9", session().getAccessToken())
    }

    @Test
    fun setUserIdKeepsTheUserAndAForcedLogoutIsReported() = runBlocking {
        connection.receiveMessage("""{"fn":"setUserId","id":"u-1","data":{"userId":"user-42"}}""")
        val repository = GlobalContext.get().get<SessionRepository>()
        assertEquals("user-42", await("the user id") { runBlocking { repository.getUserId() }.ifEmpty { null } })

        connection.receiveMessage("""{"fn":"forcedLogoutIncident","id":"f-1","data":{"reason":"401"}}""")
        assertTrue(errors.any { it.startsWith("[ForcedLogoutIncident] forcedLogoutIncident | id -> f-1") })
    }

    @Test
    fun getDeviceInfoAnswersTheDeviceAndInstallationIds() {
        connection.receiveMessage("""{"fn":"getDeviceInfo","id":"d-1","data":{}}""")
        val reply = nextReply().getJSONObject("data")
        assertEquals("a1b2c3", reply.getString("deviceId"))
        // The app's start stored this installation's id.
        assertEquals(Firebase.installations.d().result, reply.getString("installationId"))
    }

    @Test
    fun theIdleTimerThePageTurnsOnLogsAnIdleSessionOut() {
        runBlocking { GlobalContext.get().get<SessionRepository>().saveAccessToken("token-1") }
        connection.receiveMessage("""{"fn":"setIsIdleTimerActive","id":"i-1","data":{"isActive":true}}""")
        waitOnMain(200)
        idleViewModel.logLastUIInteraction()
        waitOnMain(3500)
        assertNotNull(idleViewModel.idleEvent.value)
    }

    @Test
    fun turningTheIdleTimerOffStopsTheCountdown() {
        runBlocking { GlobalContext.get().get<SessionRepository>().saveAccessToken("token-1") }
        connection.receiveMessage("""{"fn":"setIsIdleTimerActive","id":"i-1","data":{"isActive":true}}""")
        waitOnMain(200)
        idleViewModel.logLastUIInteraction()
        waitOnMain(500)

        connection.receiveMessage("""{"fn":"setIsIdleTimerActive","id":"i-2","data":{"isActive":false}}""")
        waitOnMain(3500)
        assertNull(idleViewModel.idleEvent.value)
    }

    @Test
    fun connectToStockbitSbnOpensTheBondPartnerComingBackToTheWebUi() {
        connection.receiveMessage("""{"fn":"connectToStockbitSbn","id":"s-1","data":{"url":"https://sbn.stockbit.invalid/connect"}}""")
        val uri = await("the partner page") { opened.firstOrNull() }.getUri()
        assertTrue(uri.toString(), uri.path!!.endsWith("/stockbit"))
        assertTrue(uri.getQueryParameter("args")!!.contains("https://sbn.stockbit.invalid/connect"))
        val webUi = runBlocking { GlobalContext.get().get<BaseUrlRepository>().onGetBaseUrl() }
        assertEquals(webUi, Uri.decode(uri.getQueryParameter("baseUrl")))
    }

    @Test
    fun showLoadingDialogShowsTheLoadingCardAndAnswers() {
        connection.receiveMessage("""{"fn":"showLoadingDialog","id":"l-1","data":{"show":true}}""")
        val state = navigationViewModel.uiState.value
        assertTrue(state.loadingState is ShowLoading)
        assertEquals(SendData("l-1", null), state.action)

        connection.receiveMessage("""{"fn":"showLoadingDialog","id":"l-2","data":{"show":false}}""")
        assertFalse(navigationViewModel.hasError())
    }
}
