package com.syvidex.features.cyritra

import android.provider.Settings
import appinfo.AppConfig
import baseurl.BaseUrlRepository
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.installations
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syvidex.bibitid.R
import com.syvidex.features.cyritra.domain.CacheWebViewAssetsUseCase
import com.syvidex.features.cyritra.domain.repository.LatestUiVersionRepository
import com.syvidex.features.cyritra.ui.AppPage
import com.syvidex.shared.session.data.local.datasource.SessionLocalDataSource
import com.syvidex.shared.session.domain.SessionRepository
import kotlinx.coroutines.runBlocking
import navigation.action.ShowLoading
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
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The auth, cache, device and session groups as CyriTraFragment.buildMethodHandlers adds them, through the app's
 * start (BibitActivity's web container); the page is played through the interface the fragment registers.
 */
@RunWith(RobolectricTestRunner::class)
class BridgeHandlerGroupsTest {
    private val page = AppPage()
    private val koin get() = GlobalContext.get()

    @Before
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        FirebaseRemoteConfig.getInstance().run { publish(mapOf("idle_timer_enabled" to "true")); fetchAndActivate() }
        // A device has an ANDROID_ID (Robolectric sets none); the idle limit is the clock's part: two seconds.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        val config = koin.get<AppConfig>()
        GlobalContext.get().loadModules(listOf(module {
            single { AppConfig(config.applicationId, config.flavor, config.versionCode, config.versionName, config.parserVersion, 2L) }
        }), allowOverride = true)
        page.start()
    }

    @After
    fun stop() = page.close()

    /** The idle timer counts real time: lets [millis] pass, the main looper running. */
    private fun waitOnMain(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) page.idle()
    }

    @Test
    fun clearCacheEmptiesTheWebCache() = runBlocking {
        page.server.uiAssets["main.js"] = "console.log('cached')".toByteArray()
        val script = page.server.baseUrl + "ui/main.js"
        val assets = koin.get<CacheWebViewAssetsUseCase>()
        val versions = koin.get<LatestUiVersionRepository>()
        versions.saveLatestVersion("1.0.0")
        page.await("the asset in the cache") { runBlocking { assets.cacheAsset(script); assets.loadCachedAsset(script) } }

        // The answer and the reload's message go out in one main-thread step: the emptied cache is what is read.
        page.post("clearCache", "cc-1")
        page.await("the cache emptied") { true.takeIf { runBlocking { assets.loadCachedAsset(script) } == null } }
        assertEquals("", versions.getLatestVersion())
    }

    @Test
    fun setAuthenticationStoresTheTokensAndAnswers() = runBlocking {
        val reply = page.send("setAuthentication", "a-1", JSONObject().put("actoken", "acc-9").put("rftoken", "ref-9"))
        assertFalse(reply.has("error"))
        assertEquals("acc-9", SessionLocalDataSource(com.syvidex.shared.preferences()).getAccessToken())
    }

    @Test
    fun setUserIdKeepsTheUserAndAForcedLogoutIsReported() {
        page.post("setUserId", "u-1", JSONObject().put("userId", "user-42"))
        val repository = koin.get<SessionRepository>()
        assertEquals("user-42", page.await("the user id") { runBlocking { repository.getUserId() }.ifEmpty { null } })

        page.post("forcedLogoutIncident", "f-1", JSONObject().put("reason", "401"))
        page.await("the report") {
            FirebaseCrashlytics.getInstance().recordedExceptions.firstOrNull { it.message.orEmpty().startsWith("[ForcedLogoutIncident] forcedLogoutIncident | id -> f-1") }
        }
    }

    @Test
    fun getDeviceInfoAnswersTheDeviceAndInstallationIds() {
        val reply = page.send("getDeviceInfo", "d-1").getJSONObject("data")
        assertEquals("a1b2c3", reply.getString("deviceId"))
        // The app's start stored this installation's id.
        assertEquals(Firebase.installations.d().result, reply.getString("installationId"))
    }

    @Test
    fun theIdleTimerThePageTurnsOnLogsAnIdleSessionOut() {
        runBlocking { koin.get<SessionRepository>().saveAccessToken("token-1") }
        page.post("setIsIdleTimerActive", "i-1", JSONObject().put("isActive", true))
        waitOnMain(200)
        page.activity.sessionViewModel.logLastUIInteraction()
        waitOnMain(3500)
        assertNotNull(page.activity.sessionViewModel.idleEvent.value)
    }

    @Test
    fun turningTheIdleTimerOffStopsTheCountdown() {
        runBlocking { koin.get<SessionRepository>().saveAccessToken("token-1") }
        page.post("setIsIdleTimerActive", "i-1", JSONObject().put("isActive", true))
        waitOnMain(200)
        page.activity.sessionViewModel.logLastUIInteraction()
        waitOnMain(500)

        page.post("setIsIdleTimerActive", "i-2", JSONObject().put("isActive", false))
        waitOnMain(3500)
        assertNull(page.activity.sessionViewModel.idleEvent.value)
    }

    @Test
    fun connectToStockbitSbnOpensTheBondPartnerComingBackToTheWebUi() {
        page.post("connectToStockbitSbn", "s-1", JSONObject().put("url", "https://sbn.stockbit.invalid/connect"))
        val controller = page.activity.navController.value!!
        page.await("the partner page") { controller.currentDestination?.takeIf { it.id == R.id.stockbit_fragment } }
        val args = controller.currentBackStackEntry!!.arguments!!
        assertTrue(args.getString("args")!!.contains("https://sbn.stockbit.invalid/connect"))
        assertEquals(runBlocking { koin.get<BaseUrlRepository>().onGetBaseUrl() }, args.getString("baseUrl"))
    }

    @Test
    fun showLoadingDialogShowsTheLoadingCardAndAnswers() {
        page.send("showLoadingDialog", "l-1", JSONObject().put("show", true))
        assertTrue(page.activity.navigationViewModel.uiState.value.loadingState is ShowLoading)
    }
}
