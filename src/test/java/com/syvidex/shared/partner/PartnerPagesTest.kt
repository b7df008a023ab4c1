package com.syvidex.shared.partner

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.syvidex.features.cyritra.ui.AppPage
import com.syvidex.features.jago.ui.JagoFragment
import com.syvidex.features.thirdpartyui.ui.ThirdPartyUiFragment
import com.syvidex.shared.partner.model.PartnerActionState
import com.syvidex.shared.partner.model.PartnerArgs
import viewmodel.PartnerViewModel
import com.syvidex.shared.whitelistedurls.domain.WhitelistedUrlsRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.BackEndServer

/**
 * The partner web view (PartnerFragment with PartnerWebViewClient) as the app opens it, and its
 * view model's page loads, on the app's own Koin.
 */
@RunWith(RobolectricTestRunner::class)
class PartnerPagesTest {
    private val server = BackEndServer()

    @After
    fun stop() = server.close()

    /** The third-party page's partner web view: its client asks the whitelist for every url the page goes to. */
    @Test
    fun thePartnerWebViewOpensAnAllowedUrlAndRefusesOneOffTheWhitelist() {
        val started = AppPage(server)
        val body = """{"internal":[],"third_party":["https://partner.example/pay"]}"""
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "whitelist-urls").put(body.toRequestBody()).build())
            .execute().close()
        started.await { GlobalContext.get().get<WhitelistedUrlsRepository>().fetchWhitelistUrls() }
        started.start().post("openThirdPartyWebView", "w-1", JSONObject().put("url", "https://partner.example/pay/1"))
        val web = started.await("the partner web view") {
            started.fragments.filterIsInstance<ThirdPartyUiFragment>().singleOrNull()?.binding?.webView
                ?.takeIf { shadowOf(it).lastLoadedUrl != null }
        }
        assertEquals("https://partner.example/pay/1", shadowOf(web).lastLoadedUrl)

        val client = shadowOf(web).webViewClient
        assertFalse(client.shouldOverrideUrlLoading(web as WebView, "https://partner.example/pay/2"))
        assertTrue(client.shouldOverrideUrlLoading(web, "https://elsewhere.example/x"))
        val prompt = started.await("the prompt") { ShadowDialog.getLatestDialog() }
        assertTrue(prompt.findViewById<TextView>(android.R.id.message).text.contains("elsewhere.example"))
    }

    /** A partner page whose args need hardware acceleration (the bank's registration) gets a hardware layer on its first open. */
    @Test
    fun theFirstPartnerPageNeedingAccelerationOpensWithAHardwareLayer() {
        val started = AppPage(server).start()
        started.post("registerBankJago", "r-1")
        val web = started.await("the partner web view") {
            started.fragments.filterIsInstance<JagoFragment>().singleOrNull()?.binding?.webView
                ?.takeIf { shadowOf(it).lastLoadedUrl != null }
        }
        assertEquals(View.LAYER_TYPE_HARDWARE, web.layerType)
    }

    @Test
    fun aPartnerUrlCarriesTheCustomQueryAndAPostUrlIsPostedWithItsForm() = runBlocking {
        val viewModel = PartnerViewModel(GlobalContext.get().get(), GlobalContext.get().get())
        viewModel.loadingState(PartnerArgs(loadUrl = "https://wallet.invalid/pay", customUrlQueryParam = hashMapOf("message" to "t 1")))
        assertEquals(PartnerActionState.LoadUrl("https://wallet.invalid/pay?message=t%201"), viewModel.actionState.first())

        viewModel.loadingState(PartnerArgs(loadUrl = "https://wallet.invalid/pay", postUrl = "https://bank.invalid/form", postData = hashMapOf("a" to 1)))
        assertEquals(PartnerActionState.PostUrl("https://bank.invalid/form", hashMapOf("a" to 1)), viewModel.actionState.first())
    }
}
