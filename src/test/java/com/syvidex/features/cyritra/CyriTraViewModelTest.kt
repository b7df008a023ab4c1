package com.syvidex.features.cyritra

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.syvidex.features.cyritra.domain.CacheWebViewAssetsUseCase
import com.syvidex.features.cyritra.model.OtherFile
import com.syvidex.features.cyritra.presentation.webview.WebViewStateReload
import com.syvidex.features.cyritra.ui.AppPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The web container's view models (cyriTraModule) as the app's start joins them to the page's main, navigation and
 * preference groups; the page is played through the interface the web container registers.
 */
@RunWith(RobolectricTestRunner::class)
class CyriTraViewModelTest {
    private val page = AppPage()
    private val viewModel get() = page.fragment.viewModel

    @Before
    fun start() { page.start() }

    @After
    fun stop() = page.close()

    @Test
    fun closeBibitUiLogsOutWhatThePageStored() {
        assertEquals(true, page.send("storeData", "s-1", JSONObject().put("key", "token").put("value", "abc")).getBoolean("data"))

        page.post("closeBibitUi", "c-1", JSONObject())
        page.await("the back navigation after logout") { viewModel.backPressedState.value }

        assertEquals("", page.send("getData", "g-1", JSONObject().put("key", "token")).optString("data"))
    }

    @Test
    fun thePageAskingForOtpAtItsPathGetsTheCopiedOtpOnce() {
        val path = page.web.url!!
        page.post("currentPath", "p-1", JSONObject().put("current_path", path))
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("otp", "4821"))
        repeat(5) { page.idle() }

        viewModel.validateAutoPasteOtp(path)
        assertEquals("4821", page.reply("currentPath").getJSONObject("data").getString("otp"))
        // Posted once: the requested path is cleared.
        assertNull(viewModel.latestOtp)
    }

    @Test
    fun backClosesTheOpenSheetFirstThenTellsThePage() {
        assertFalse(page.send("showBottomSheet", "b-1", JSONObject().put("state", "open").put("id", "pin").put("popupTo", "home")).has("error"))

        page.post("_goBack", "k-1", JSONObject())
        val close = page.reply("showBottomSheet").getJSONObject("data")
        assertEquals("close", close.getString("state"))
        assertEquals("pin", close.getString("id"))
        assertEquals("home", close.getString("popupTo"))

        page.post("_goBack", "k-2", JSONObject())
        assertEquals("global_backhandler_pressed", page.reply("global_backhandler_pressed").getString("data"))
    }

    @Test
    fun runningInBackgroundStoresThePauseState() {
        assertTrue(page.send("runningInBackground", "r-1", JSONObject().put("onPaused", false)).getJSONObject("data").getBoolean("alreadySetLocally"))
        assertFalse(runBlocking { com.syvidex.shared.preferences().await() }.getBoolean("RUNNING_IN_BACKGROUND", true))
    }

    @Test
    fun reloadAssetsCachesTheFilesThePageLoaded() {
        page.server.uiAssets["main.js"] = "console.log('cached')".toByteArray()
        val script = page.server.baseUrl + "ui/main.js"
        // The page's script goes over the network and is queued for the cache (flag off).
        page.fragment.webViewAssetsViewModel.shouldInterceptRequest(script, false, true, { null }, Dispatchers.Unconfined) { null }
        val useCase = GlobalContext.get().get<CacheWebViewAssetsUseCase>()
        assertNull(runBlocking { useCase.loadCachedAsset(script) })

        page.post("reloadAssets", "a-1", JSONObject())
        val cached = page.await("the asset in the cache") { runBlocking { useCase.loadCachedAsset(script) } }
        assertEquals("console.log('cached')", cached.inputStream.use { String(it.readBytes()) })
    }

    @Test
    fun aNewerUiVersionOnResumeAsksForAReload() {
        page.server.uiVersion = "1.0.0"
        viewModel.resumeBibitWebView(true, Dispatchers.IO)
        page.await("the first check") { true.takeIf { !viewModel.webViewReloading } }

        page.server.uiVersion = "1.1.0"
        viewModel.resumeBibitWebView(true, Dispatchers.IO)
        val event = page.await("the reload") { viewModel.events.value?.takeIf { it.peek() is WebViewStateReload } }
        assertEquals(WebViewStateReload(OtherFile.INSTANCE), event.peek())
        assertFalse(viewModel.webViewReloading)
    }
}
