package com.syvidex.features.cyritra

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.core.app.NotificationManagerCompat
import appinfo.AppConfig
import appinfo.MethodConnection
import baseurl.BaseUrlProvider
import baseurl.BaseUrlRepository
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.o_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.syvidex.core.tracker.ExternalTracker
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.features.appcheck.module.AppCheckModuleProvider
import com.syvidex.features.cyritra.domain.CacheWebViewAssetsUseCase
import com.syvidex.features.cyritra.method.main.MainBridge
import com.syvidex.features.cyritra.method.main.MainMethodHandlers
import com.syvidex.features.cyritra.method.navigation.NavigationBridge
import com.syvidex.features.cyritra.method.navigation.NavigationMethodHandlers
import com.syvidex.features.cyritra.model.OtherFile
import com.syvidex.features.cyritra.model.PostMessage
import com.syvidex.features.cyritra.model.WebBottomSheetModel
import com.syvidex.features.cyritra.module.CyriTraModule
import com.syvidex.features.cyritra.presentation.bridge.BibitWebViewConnection
import com.syvidex.features.cyritra.presentation.viewmodel.CyriTraViewModel
import com.syvidex.features.cyritra.presentation.viewmodel.WebViewAssetsViewModel
import com.syvidex.features.cyritra.presentation.webview.WebViewStateReload
import com.syvidex.libs.appsflyer.wrapper.AppsFlyerLibWrapper
import com.syvidex.libs.sentry.tracker.SentryTracker
import com.syvidex.shared.analytics.domain.CleverTapAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseEventLogger
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.startTestKoin
import com.syvidex.shared.uikit.data.local.datasource.AppThemeLocalDataSource
import cyritra.preferences.PreferenceHandlers
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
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
import stubs.BackEndServer

/**
 * The view models as cyriTraModule makes them and CyriTraFragment.buildMethodHandlers joins them:
 * the main, navigation and preference groups on the page's connection, the view model's post
 * messages forwarded to it; the page is played by sending messages as its interface hands them on.
 */
@RunWith(RobolectricTestRunner::class)
class CyriTraViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = BackEndServer()
    private val page = "https://app.bibit.invalid/portfolio"
    private val scripts = LinkedBlockingQueue<String>()
    private val connection = BibitWebViewConnection(object : BibitWebViewConnection.Listener {
        override fun evaluateScript(javascript: String, message: String) { scripts.add(javascript) }
        override fun isActive() = true
    })
    private val forwarding = CoroutineScope(Dispatchers.Unconfined)
    private lateinit var viewModel: CyriTraViewModel
    private lateinit var assetsViewModel: WebViewAssetsViewModel

    @Before
    fun start() = runBlocking {
        FirebaseApp.initializeApp(context, o_2().f("bibit-test").a())
        val tracker = TrackerHelper(object : ExternalTracker {
            override fun trackError(throwable: Throwable) = Unit
            override fun trackMessage(message: String) = Unit
        })
        val firebaseAnalytics = FirebaseAnalyticsUseCase(FirebaseAnalytics.getInstance(context)) { Bundle() }
        val appConfig = AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1")
        startTestKoin(
            appConfig,
            CyriTraModule.getCyriTraModule(),
            AppCheckModuleProvider.getAppCheckModule(),
            module {
                single<BaseUrlRepository> { BaseUrlProvider(get(), { "https://app.bibit.invalid/" }, { "" }, { "https://api.bibit.invalid/" }, { "" }) }
                single { tracker }
                single { Gson() }
                single { FirebaseRemoteConfig.getInstance() }
                single { SentryTracker() }
                single { firebaseAnalytics }
                single {
                    AnalyticsHelper(
                        object : AppsFlyerLibWrapper { override fun logEvent(eventName: String, eventValues: Map<String, Any?>?) = Unit },
                        CleverTapAnalyticsUseCase(tracker) { null }, FirebaseEventLogger(null) { Bundle() }, firebaseAnalytics, get(),
                    )
                }
                single { AppThemeLocalDataSource(get()) }
                factory { Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()) }
                single<Deferred<OkHttpClient>>(named("BIBIT_CLIENT")) { CompletableDeferred(OkHttpClient()) }
            },
        )
        val koin = GlobalContext.get()
        koin.get<BaseUrlRepository>().setHostUiUrl(server.baseUrl)
        viewModel = koin.get()
        assetsViewModel = koin.get()
        val methodConnection = object : MethodConnection {
            override fun sendResult(data: Any?, id: String) = connection.postMessage(PostMessage(id, data))
        }
        // The fragment's navigation callback (NavigationMethodHandlersCallbackImpl) as it calls the view model.
        val navigation = object : NavigationBridge {
            override fun openWebPage(id: String, popupTo: String) = viewModel.onOpenWebBottomSheet(WebBottomSheetModel(id, popupTo, page))
            override fun openLink(id: String) = viewModel.onCloseWebBottomSheet(id)
            override fun goHome() = viewModel.onClearWebBottomSheet()
            override fun reload() = viewModel.onBackWebView(page, "https://app.bibit.invalid/home")
            override fun finish() = Unit
            override fun goBack() = Unit
            override fun navigateUp() = Unit
        }
        val main = object : MainBridge {
            override suspend fun getPlayerId() = "player"
            override fun dismiss() = Unit
            override fun getFontScale() = 1f
            override fun getStatusBarHeight() = 0
            override fun getTheme() = 0
            override suspend fun getInstallationId() = "installation"
            override suspend fun getDeviceId() = "device"
            override fun saveValue(str: String, str2: String) = Unit
            override fun setKeepScreenOn(z: Boolean) = Unit
            override fun setOrientation(i: Int) = Unit
        }
        connection.registerMethodHandlers(
            MainMethodHandlers(
                koin.get(), viewModel, assetsViewModel, appConfig, main, methodConnection,
                NotificationManagerCompat.from(context), koin.get(), tracker, koin.get(),
            ).handlers() +
                NavigationMethodHandlers(viewModel, navigation, methodConnection).handlers() +
                PreferenceHandlers(koin.get(), viewModel) { id, data -> connection.postMessage(PostMessage(id, data)) }.handlers()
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

    /** Runs the main looper, its clock too, until [value] gives something (view-model work resumes there). */
    private fun <T> await(what: String, value: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            value()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** The detail of the next "bibitnativebridge" event posted to the page. */
    private fun nextReply(): JSONObject {
        val script = await("a reply") { scripts.poll(10, TimeUnit.MILLISECONDS) }
        return JSONObject(script.substringAfter("JSON.stringify(").substringBeforeLast(")\n").substringBeforeLast(")"))
    }

    @Test
    fun closeBibitUiLogsOutWhatThePageStored() {
        connection.receiveMessage("""{"fn":"storeData","id":"s-1","data":{"key":"token","value":"abc"}}""")
        assertEquals(true, nextReply().getBoolean("data"))

        connection.receiveMessage("""{"fn":"closeBibitUi","id":"c-1","data":{}}""")
        await("the back navigation after logout") { viewModel.backPressedState.value }

        connection.receiveMessage("""{"fn":"getData","id":"g-1","data":{"key":"token"}}""")
        val read = nextReply()
        assertEquals("g-1", read.getString("id"))
        assertEquals("", read.optString("data"))
    }

    @Test
    fun thePageAskingForOtpAtItsPathGetsTheCopiedOtpOnce() {
        connection.receiveMessage("""{"fn":"currentPath","id":"p-1","data":{"current_path":"$page"}}""")
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("otp", "4821"))

        viewModel.validateAutoPasteOtp(page)
        val reply = nextReply()
        assertEquals("currentPath", reply.getString("id"))
        assertEquals("4821", reply.getJSONObject("data").getString("otp"))

        // Posted once: the requested path is cleared.
        assertNull(viewModel.latestOtp)
        viewModel.validateAutoPasteOtp(page)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(scripts.poll(300, TimeUnit.MILLISECONDS))
    }

    @Test
    fun backClosesTheOpenSheetFirstThenTellsThePage() {
        connection.receiveMessage("""{"fn":"showBottomSheet","id":"b-1","data":{"state":"open","id":"pin","popupTo":"home"}}""")
        assertFalse(nextReply().has("error"))
        await("the sheet to open") { runBlocking { viewModel.webViewBottomSheetUseCase.isAnyWebBottomSheetOpened(page) }.takeIf { it } }

        connection.receiveMessage("""{"fn":"_goBack","id":"k-1","data":{}}""")
        val close = nextReply()
        assertEquals("showBottomSheet", close.getString("id"))
        assertEquals("close", close.getJSONObject("data").getString("state"))
        assertEquals("pin", close.getJSONObject("data").getString("id"))
        assertEquals("home", close.getJSONObject("data").getString("popupTo"))

        connection.receiveMessage("""{"fn":"_goBack","id":"k-2","data":{}}""")
        val back = nextReply()
        assertEquals("global_backhandler_pressed", back.getString("id"))
        assertEquals("global_backhandler_pressed", back.getString("data"))
    }

    @Test
    fun runningInBackgroundStoresThePauseState() {
        connection.receiveMessage("""{"fn":"runningInBackground","id":"r-1","data":{"onPaused":false}}""")
        val reply = nextReply()
        assertEquals("r-1", reply.getString("id"))
        assertTrue(reply.getJSONObject("data").getBoolean("alreadySetLocally"))
        val stored = runBlocking { com.syvidex.shared.preferences().await() }.getBoolean("RUNNING_IN_BACKGROUND", true)
        assertFalse(stored)
    }

    @Test
    fun reloadAssetsCachesTheFilesThePageLoaded() {
        server.uiAssets["main.js"] = "console.log('cached')".toByteArray()
        val script = server.baseUrl + "ui/main.js"
        // The page's script goes over the network and is queued for the cache (flag off).
        assetsViewModel.shouldInterceptRequest(script, false, true, { null }, Dispatchers.Unconfined) { null }
        val useCase = GlobalContext.get().get<CacheWebViewAssetsUseCase>()
        assertNull(runBlocking { useCase.loadCachedAsset(script) })

        connection.receiveMessage("""{"fn":"reloadAssets","id":"a-1","data":{}}""")
        val cached = await("the asset in the cache") { runBlocking { useCase.loadCachedAsset(script) } }
        assertEquals("console.log('cached')", cached.inputStream.use { String(it.readBytes()) })
    }

    @Test
    fun aNewerUiVersionOnResumeAsksForAReload() {
        server.uiVersion = "1.0.0"
        viewModel.resumeBibitWebView(true, Dispatchers.IO)
        await("the first check") { true.takeIf { !viewModel.webViewReloading } }
        assertNull("the first version is the baseline", viewModel.events.value)

        server.uiVersion = "1.1.0"
        viewModel.resumeBibitWebView(true, Dispatchers.IO)
        val event = await("the reload") { viewModel.events.value }
        assertEquals(WebViewStateReload(OtherFile.INSTANCE), event.peek())
        assertFalse(viewModel.webViewReloading)
    }

    @Test
    fun aPageThatDoesNotConnectInTimeRaisesTheTimeout() {
        // The page connects (WebUiBridgeDelegate.connect): the timer is cancelled with code "100".
        viewModel.runLoadTimer()
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.timeoutLoadWebViewUseCase.apply { isSuccess = true; timeoutJob?.cancel(CancellationException("100")) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertNull(viewModel.timeoutLiveData.value)
        assertEquals(false, viewModel.pauseState.value)

        // It does not: after 30 s the timeout sheet is asked for.
        viewModel.runLoadTimer()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertNotNull(viewModel.timeoutLiveData.value)
    }
}
