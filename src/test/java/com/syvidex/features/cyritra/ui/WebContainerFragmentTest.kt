package com.syvidex.features.cyritra.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Looper
import android.webkit.SslErrorHandler
import baseurl.BaseUrlRepository
import com.syvidex.bibitid.R
import com.syvidex.bibitid.ui.BibitActivity
import com.syvidex.features.cyritra.presentation.bridge.BibitJavaScriptInterface
import com.syvidex.features.cyritra.presentation.bridge.BibitNativeWebView
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import stubs.BackEndServer
import java.time.Duration

/**
 * The web container as the app starts it: the Application from the manifest (Koin as
 * KoinInitializer starts it), BibitActivity from its launcher intent or a deep link, CyriTraFragment
 * at the start of the navigation graph. The page is played through the JavaScript interface the
 * fragment registers; its replies are the scripts the bridge evaluates in the web view.
 */
@RunWith(RobolectricTestRunner::class)
class WebContainerFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = BackEndServer()
    private val scripts = mutableListOf<String>()

    /** The environment switch points the app at the stand-in server, as the start command does. */
    @Before
    fun pointAtStandInServer(): Unit = runBlocking {
        GlobalContext.get().get<BaseUrlRepository>().apply {
            setHostApiUrl(server.baseUrl)
            setHostUiUrl(server.baseUrl)
        }
    }

    @After
    fun stopServer() = server.close()

    /** Lets main-looper time and a little real time pass, keeping every script the bridge evaluated. */
    private fun idle(seconds: Long = 1) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        Thread.sleep(50)
        current?.let { web -> shadowOf(web).lastEvaluatedJavascript?.let { if (scripts.lastOrNull() != it) scripts += it } }
    }

    private var current: BibitNativeWebView? = null

    private fun start(intent: Intent): BibitActivity {
        val activity = Robolectric.buildActivity(BibitActivity::class.java, intent).setup().get()
        current = webView(activity)
        repeat(80) { idle() }
        return activity
    }

    private fun launcher(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    private fun fragment(activity: BibitActivity): CyriTraFragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<CyriTraFragment>().single()

    private fun webView(activity: BibitActivity): BibitNativeWebView = fragment(activity).bibitWebView!!

    /** Sends [fn] as the page does and returns the detail of the reply posted to the page. */
    private fun page(web: BibitNativeWebView, fn: String, id: String, data: JSONObject? = null): JSONObject {
        val page = shadowOf(web).getJavascriptInterface("NativeInjection") as BibitJavaScriptInterface
        val message = JSONObject().put("fn", fn).put("id", id)
        data?.let { message.put("data", it) }
        page.sendFromWeb(message.toString())
        repeat(100) {
            idle()
            scripts.lastOrNull { it.contains("\"id\":\"$id\"") }?.let { return reply(it) }
        }
        throw AssertionError("no reply to $fn; scripts: $scripts")
    }

    private fun reply(script: String) =
        JSONObject(script.substringAfter("JSON.stringify(").substringBeforeLast(")\n").substringBeforeLast(")"))

    @Test
    fun theLauncherIntentOpensTheWebContainerOnTheEnvironmentsUiUrl() {
        val activity = start(launcher())
        assertEquals(BibitActivity::class.java.name, launcher().component?.className)
        val uiUrl = runBlocking { GlobalContext.get().get<BaseUrlRepository>().onGetBaseUrl() }
        assertEquals(uiUrl, shadowOf(webView(activity)).lastLoadedUrl)
        // The manifest's theme has no action bar: the page area starts at the top of the window.
        assertNull(activity.supportActionBar ?: activity.actionBar)
    }

    @Test
    fun pageMessagesReachTheirHandlersAndAreAnsweredUnderTheirIds() {
        val web = webView(start(launcher()))
        assertEquals(true, page(web, "storeData", "s1", JSONObject().put("key", "k").put("value", "v1")).opt("id") == "s1")
        assertEquals("v1", page(web, "getData", "g1", JSONObject().put("key", "k")).get("data").toString().let {
            if (it.startsWith("{")) JSONObject(it).optString("value", it) else it
        })
        page(web, "removeData", "r1", JSONObject().put("key", "k"))
        assertEquals("", page(web, "getData", "g2", JSONObject().put("key", "k")).optString("data"))
        assertTrue(page(web, "noSuchMethod", "u1").has("error"))
        page(web, "copyData", "c1", JSONObject().put("value", "12345"))
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("12345", clipboard.primaryClip?.getItemAt(0)?.text.toString())
    }

    /** The page's openSso reaches the host's Google sign-in, whose steps the page hears under openSso. */
    @Test
    fun thePagesOpenSsoStartsTheHostsSignInAndHearsItsSteps() {
        val web = webView(start(launcher()))
        val step = page(web, "openSso", "openSso").getJSONObject("data")
        assertTrue(step.toString(), step.has("isLoading") || step.has("error"))
    }

    @Test
    fun aDeepLinkReachesThePageAsANavigationMessage() {
        val controller = Robolectric.buildActivity(BibitActivity::class.java, launcher()).setup()
        current = webView(controller.get())
        repeat(80) { idle() }
        // The page, once loaded, takes its window variables: it has connected.
        (shadowOf(current!!).getJavascriptInterface("NativeInjection") as BibitJavaScriptInterface).injectVariable()
        repeat(5) { idle() }
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("bibitid:/portfolio")))
        repeat(20) { idle() }
        assertTrue(scripts.toString(), scripts.any { it.contains("\"id\":\"nativeNavigate\"") && it.contains("\"pathname\":\"/portfolio\"") })
    }

    @Test
    fun showBottomSheetOpensTheSheetAndACloseMessageDismissesIt() {
        val activity = start(launcher())
        val web = webView(activity)
        val sheets = fragment(activity).viewModel.webViewBottomSheetUseCase
        page(web, "showBottomSheet", "b1", JSONObject().put("state", "open").put("id", "sheet-1"))
        assertTrue(runBlocking { sheets.isAnyWebBottomSheetOpened(web.url!!) })
        page(web, "showBottomSheet", "b2", JSONObject().put("state", "close").put("id", "sheet-1"))
        assertFalse(runBlocking { sheets.isAnyWebBottomSheetOpened(web.url!!) })
        assertEquals("Invalid id", page(web, "showBottomSheet", "b3", JSONObject().put("state", "open")).getJSONObject("data").getString("error"))
    }

    @Test
    fun aPageThatDoesNotConnectInTimeShowsTheTimeoutSheet() {
        val activity = start(launcher())
        assertEquals(R.id.webview_timeout_bottom_sheet, activity.navController.value?.currentDestination?.id)
        assertTrue(com.google.firebase.analytics.FirebaseAnalytics.getInstance(app).events.any { it.name == "webview_load_timer" })
    }

    @Test
    fun aPageThatConnectsInTimeKeepsTheWebContainer() {
        val controller = Robolectric.buildActivity(BibitActivity::class.java, launcher()).setup()
        current = webView(controller.get())
        // The page connects as soon as the web view has loaded it.
        while (shadowOf(current!!).lastLoadedUrl == null) idle(0)
        (shadowOf(current!!).getJavascriptInterface("NativeInjection") as BibitJavaScriptInterface).injectVariable()
        repeat(40) { idle() }
        assertEquals(R.id.bibit_ui_fragment, controller.get().navController.value?.currentDestination?.id)
    }

    @Test
    fun anSslErrorOnTheAppsHostOpensTheSslErrorScreen() {
        val activity = start(launcher())
        val web = webView(activity)
        val error = SslError(SslError.SSL_UNTRUSTED, SslCertificate("host", "issuer", "2026-01-01", "2027-01-01"), web.url)
        shadowOf(web).webViewClient.onReceivedSslError(web, Shadow.newInstanceOf(SslErrorHandler::class.java), error)
        repeat(5) { idle() }
        assertEquals(R.id.ssl_error_fragment, activity.navController.value?.currentDestination?.id)
    }
}
