package com.syvidex.features.thirdpartyui

import android.widget.TextView
import com.syvidex.bibitid.R
import com.syvidex.features.cyritra.ui.AppPage
import com.syvidex.shared.whitelistedurls.domain.WhitelistedUrlsRepository
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.BackEndServer

/**
 * The page opens third-party links and web views, and the partner pages (e-wallet, bond partner),
 * through the app's start: BibitActivity's web container takes the bridge message, the whitelist (from
 * the stand-in server, as the startup sync fetches it) decides, and BibitActivity's navigation opens
 * the screen.
 */
@RunWith(RobolectricTestRunner::class)
class ThirdPartyPagesTest {
    private val server = BackEndServer()
    private lateinit var started: AppPage

    @Before
    fun start() {
        started = AppPage(server)
        val body = """{"internal":[],"third_party":["https://partner.example/pay","https://wallet.example"]}"""
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "whitelist-urls").put(body.toRequestBody()).build())
            .execute().close()
        started.await { GlobalContext.get().get<WhitelistedUrlsRepository>().fetchWhitelistUrls() }
        started.start()
    }

    @After
    fun stop() = server.close()

    private fun opens(destination: Int) = started.await("the destination") { destination.takeIf { it == started.destination() } }

    @Test
    fun aWhitelistedWebViewOpensTheThirdPartyScreen() {
        started.post("openThirdPartyWebView", "w-1", JSONObject("""{"url":"https://partner.example/pay/123","header":{"showClose":true,"title":"Pay"}}"""))
        opens(R.id.thirdparty_ui_fragment)
    }

    @Test
    fun aWhitelistedWebViewWithAnEmptyExitUrlStillOpensTheThirdPartyScreen() {
        // An empty exit_url means no exit urls; the web view still opens.
        started.post("openThirdPartyWebView", "w-2", JSONObject("""{"url":"https://partner.example/pay/123","exit_url":""}"""))
        opens(R.id.thirdparty_ui_fragment)
    }

    @Test
    fun aLinkOffTheWhitelistAsksBeforeTheBrowser() {
        // Starts with a whitelisted entry but goes on past its path: not on the list.
        started.post("openThirdPartyLink", "l-1", JSONObject().put("url", "https://partner.example/payout"))
        val dialog = started.await("the prompt") { ShadowDialog.getLatestDialog() }
        assertTrue(dialog.findViewById<TextView>(android.R.id.message).text.contains("partner.example"))
        assertEquals(R.id.bibit_ui_fragment, started.destination())
    }

    @Test
    fun aWhitelistedEWalletLinkOpensTheEWalletPartnerPage() {
        started.post("openThirdPartyLink", "l-2", JSONObject("""{"url":"https://wallet.example/pay","type":"linkaja","token":"t-42"}"""))
        opens(R.id.linkaja_fragment)
    }

    @Test
    fun connectingToTheBondPartnerOpensItsPartnerPage() {
        started.post("connectToStockbitSbn", "s-1", JSONObject().put("url", "https://bonds.example/connect"))
        opens(R.id.stockbit_fragment)
    }
}
