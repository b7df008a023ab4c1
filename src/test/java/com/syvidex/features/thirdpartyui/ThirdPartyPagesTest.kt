package com.syvidex.features.thirdpartyui

import android.net.Uri
import android.os.Bundle
import android.os.Looper
import appinfo.AppConfig
import appinfo.MethodConnection
import baseurl.BaseUrlProvider
import baseurl.BaseUrlRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.syvidex.core.tracker.ExternalTracker
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.features.cyritra.model.PostMessage
import com.syvidex.features.cyritra.presentation.bridge.BibitWebViewConnection
import com.syvidex.features.linkaja.handler.LinkAjaHandler
import com.syvidex.features.stockbit.handler.ConnectToStockbitSbnHandler
import com.syvidex.features.thirdpartyui.domain.ThirdPartyWhitelistUseCase
import com.syvidex.features.thirdpartyui.module.ThirdPartyUiModule
import com.syvidex.libs.appsflyer.wrapper.AppsFlyerLibWrapper
import com.syvidex.route.deeplink.FeatureDeepLink
import com.syvidex.route.navigation.NavigationTarget
import com.syvidex.route.navigation.NavigationViewModel
import stubs.BackEndServer
import com.syvidex.shared.analytics.domain.CleverTapAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseEventLogger
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.resource.ResourceHelper
import com.syvidex.shared.startTestKoin
import com.syvidex.libs.sentry.tracker.SentryTracker
import com.syvidex.shared.whitelistedurls.domain.WhitelistedUrlsRepository
import com.syvidex.shared.whitelistedurls.module.WhitelistedUrlsModule
import com.syvidex.shared.environments.module.EnvironmentsModuleProvider
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import navigation.action.NavigateDeeplink
import navigation.action.NavigateToBrowserPrompt
import navigation.action.NavigationAction
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import thirdparty.ThirdPartyHandler

/**
 * The page opens third-party links and web views, and the partner pages (e-wallet, bond partner),
 * through the bridge; the host (BibitActivity: NavActivity.openDeepLink hands each link to its
 * NavigationViewModel) is played by a NavigationTarget doing the same. The whitelist comes from the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class ThirdPartyPagesTest {
    private val server = BackEndServer()
    private val uiUrl = "https://app.bibit.invalid/"
    private val scripts = LinkedBlockingQueue<String>()
    private val connection = BibitWebViewConnection(object : BibitWebViewConnection.Listener {
        override fun evaluateScript(javascript: String, message: String) { scripts.add(javascript) }
        override fun isActive() = true
    })
    private lateinit var navigation: NavigationViewModel

    private val host = object : NavigationTarget, MethodConnection {
        override fun openDeepLink(featureDeepLink: FeatureDeepLink) = navigation.navigate(featureDeepLink)
        override fun sendResult(data: Any?, id: String) = connection.postMessage(PostMessage(id, data))
    }

    @Before
    fun start() {
        val tracker = TrackerHelper(object : ExternalTracker {
            override fun trackError(throwable: Throwable) = Unit
            override fun trackMessage(message: String) = Unit
        })
        startTestKoin(
            AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1"),
            EnvironmentsModuleProvider.getEnvironmentsModule(),
            WhitelistedUrlsModule.getWhitelistedUrlsModule(),
            ThirdPartyUiModule.getThirdPartyUiModule(),
            module {
                single { Gson() }
                single { tracker }
                single { ResourceHelper(RuntimeEnvironment.getApplication()) }
                single<BaseUrlRepository> { BaseUrlProvider(get(), { uiUrl }, { "" }, { "https://api.bibit.invalid/" }, { "" }) }
                single(named("BIBIT_BASE")) {
                    CoroutineScope(Dispatchers.IO).async {
                        Retrofit.Builder().baseUrl(get<BaseUrlRepository>().getBaseApiUrl())
                            .addConverterFactory(GsonConverterFactory.create()).build()
                    }
                }
                single {
                    AnalyticsHelper(
                        object : AppsFlyerLibWrapper {
                            override fun logEvent(eventName: String, eventValues: Map<String, Any?>?) = Unit
                        },
                        CleverTapAnalyticsUseCase(tracker) { null },
                        FirebaseEventLogger(null) { Bundle() },
                        FirebaseAnalyticsUseCase(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())) { Bundle() },
                        SentryTracker(),
                    )
                }
            }
        )
        val koin = GlobalContext.get()
        navigation = NavigationViewModel()
        val body = """{"internal":[],"third_party":["https://partner.example/pay","https://wallet.example"]}"""
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "whitelist-urls").put(body.toRequestBody()).build())
            .execute().close()
        runBlocking {
            koin.get<BaseUrlRepository>().setHostApiUrl(server.baseUrl)
            koin.get<WhitelistedUrlsRepository>().fetchWhitelistUrls()
        }
        val resources = koin.get<ResourceHelper>()
        // As the app wires them: the third-party group asks the partner handlers (PARTNER_HANDLERS:
        // the e-wallet's) for a link of theirs; the bond partner's handler opens its partner page.
        val group = ThirdPartyHandler(host, koin.get<ThirdPartyWhitelistUseCase>(), LinkAjaHandler(resources) { uiUrl })
        connection.registerMethodHandlers(group.handlers() + ConnectToStockbitSbnHandler(host, resources) { uiUrl })
    }

    @After
    fun stop() {
        server.close()
        stopKoin()
    }

    private fun nextAction(): NavigationAction {
        val until = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < until) {
            val action = navigation.uiState.value.action
            if (action is NavigateDeeplink || action is NavigateToBrowserPrompt) return action
            // What the handlers post to the main looper runs when the test thread idles it.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        throw AssertionError("nothing was opened")
    }

    private fun openedUri(): Uri = (nextAction() as NavigateDeeplink).deeplink.getUri()

    @Test
    fun aWhitelistedWebViewOpensTheThirdPartyScreenWithItsArgs() {
        connection.receiveMessage("""{"fn":"openThirdPartyWebView","id":"w-1","data":{"url":"https://partner.example/pay/123",
            "exit_url":"[\"https://partner.example/done.*\"]","header":{"showClose":true,"title":"Pay"}}}""")

        val uri = openedUri()
        assertEquals("bibit://thirdparty-ui", uri.toString().substringBefore("?"))
        val args = JSONObject(uri.getQueryParameter("args")!!)
        assertEquals("https://partner.example/pay/123", args.getString("webViewUrl"))
        assertEquals("w-1", args.getString("id"))
        assertEquals("https://partner.example/done.*", args.getJSONArray("urlExitRegexes").getString(0))
        assertEquals("Pay", args.getJSONObject("header").getString("title"))
        assertTrue(args.getJSONObject("header").getBoolean("showClose"))
    }

    @Test
    fun aLinkOffTheWhitelistAsksBeforeTheBrowserAndAnswersThePage() {
        // Starts with a whitelisted entry but goes on past its path: not on the list.
        connection.receiveMessage("""{"fn":"openThirdPartyLink","id":"l-1","data":{"url":"https://partner.example/payout"}}""")

        assertEquals(NavigateToBrowserPrompt("https://partner.example/payout"), nextAction())
        val reply = scripts.poll(5, TimeUnit.SECONDS)
        assertNotNull("the page got no answer", reply)
        assertTrue(reply!!.contains("\"id\":\"l-1\""))
    }

    @Test
    fun aWhitelistedEWalletLinkOpensTheEWalletPartnerPage() {
        connection.receiveMessage("""{"fn":"openThirdPartyLink","id":"l-2","data":{"url":"https://wallet.example/pay","type":"linkaja","token":"t-42"}}""")

        val uri = openedUri()
        assertEquals("bibit://partner/linkaja", uri.toString().substringBefore("?"))
        val args = JSONObject(uri.getQueryParameter("args")!!)
        assertEquals("LINK_AJA_ORDER:LINK_AJA:ORDER", args.getString("journey"))
        assertEquals("t-42", args.getJSONObject("customUrlQueryParam").getString("message"))
        assertEquals(uiUrl, uri.getQueryParameter("baseUrl"))
    }

    @Test
    fun aWhitelistedLinkNoPartnerTakesOpensAPlainWebView() {
        connection.receiveMessage("""{"fn":"openThirdPartyLink","id":"l-3","data":{"url":"https://wallet.example/help"}}""")

        val uri = openedUri()
        assertEquals("bibit://thirdparty-ui", uri.toString().substringBefore("?"))
        assertEquals("https://wallet.example/help", JSONObject(uri.getQueryParameter("args")!!).getString("webViewUrl"))
    }

    @Test
    fun connectingToTheBondPartnerOpensItsPartnerPage() {
        connection.receiveMessage("""{"fn":"connectToStockbitSbn","id":"s-1","data":{"url":"https://bonds.example/connect"}}""")

        val uri = openedUri()
        assertEquals("bibit://partner/stockbit", uri.toString().substringBefore("?"))
        val args = JSONObject(uri.getQueryParameter("args")!!)
        assertEquals("https://bonds.example/connect", args.getString("loadUrl"))
        assertEquals("STOCKBIT_SBN:STOCKBIT:NONE", args.getString("journey"))
        assertTrue(args.getBoolean("isRequireHardwareAcceleration"))
    }
}
