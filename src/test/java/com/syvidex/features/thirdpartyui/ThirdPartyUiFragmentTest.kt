package com.syvidex.features.thirdpartyui

import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import baseurl.BaseUrlRepository
import com.syvidex.bibitid.R
import com.syvidex.bibitid.ui.BibitActivity
import com.syvidex.datastore.network.module.NetworkModuleProvider
import com.syvidex.features.cyritra.presentation.bridge.BibitJavaScriptInterface
import com.syvidex.features.cyritra.ui.CyriTraFragment
import com.syvidex.features.thirdpartyui.ui.ThirdPartyUiFragment
import com.syvidex.shared.whitelistedurls.domain.WhitelistedUrlsRepository
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.BackEndServer

/**
 * Third-party pages through the app: BibitActivity's web container takes the page's bridge message,
 * the whitelist (from the stand-in server, as the startup sync fetches it) decides, and a
 * whitelisted page opens in ThirdPartyUiFragment, whose result goes back to the page.
 */
@RunWith(RobolectricTestRunner::class)
class ThirdPartyUiFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = BackEndServer()
    private lateinit var activity: BibitActivity
    private val scripts = mutableListOf<String>()

    @Before
    fun start() = runBlocking {
        val koin = GlobalContext.get()
        koin.get<BaseUrlRepository>().apply { setHostApiUrl(server.baseUrl); setHostUiUrl(server.baseUrl) }
        // As the environment switch restarts the app: the network bindings are made again on the new URL.
        koin.unloadModules(listOf(NetworkModuleProvider.networkModule))
        koin.loadModules(listOf(NetworkModuleProvider.networkModule))
        val body = """{"internal":[],"third_party":["https://partner.example/pay"]}"""
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "whitelist-urls").put(body.toRequestBody()).build())
            .execute().close()
        koin.get<WhitelistedUrlsRepository>().fetchWhitelistUrls()
        activity = Robolectric.buildActivity(BibitActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        // The page connects once the web view has loaded it.
        while (shadowOf(container().bibitWebView!!).lastLoadedUrl == null) idle()
        page().injectVariable()
        repeat(5) { idle() }
    }

    @After
    fun stop() = server.close()

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(50)
        fragments().filterIsInstance<CyriTraFragment>().singleOrNull()?.bibitWebView?.let { web ->
            shadowOf(web).lastEvaluatedJavascript?.let { if (scripts.lastOrNull() != it) scripts += it }
        }
    }

    private fun fragments() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments

    private fun container() = fragments().filterIsInstance<CyriTraFragment>().single()

    private fun page() = shadowOf(container().bibitWebView!!).getJavascriptInterface("NativeInjection") as BibitJavaScriptInterface

    private fun <T> waitFor(value: () -> T?): T {
        repeat(100) { idle(); value()?.let { return it } }
        throw AssertionError("timed out at ${activity.navController.value?.currentDestination?.label}; page got $scripts; nav ${activity.navigationViewModel.uiState.value}")
    }

    @Test
    fun aLinkOffTheWhitelistAsksBeforeOpeningTheBrowser() {
        page().sendFromWeb("""{"fn":"openThirdPartyLink","id":"l-1","data":{"url":"https://elsewhere.example/x"}}""")

        val dialog = waitFor { ShadowDialog.getLatestDialog() }
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<TextView>(android.R.id.message).text.contains("elsewhere.example"))
        assertEquals(R.id.bibit_ui_fragment, activity.navController.value?.currentDestination?.id)
    }
}
