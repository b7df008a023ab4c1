package com.syvidex.shared

import android.os.Looper
import baseurl.BaseUrlRepository
import com.syvidex.bibitid.R
import com.syvidex.bibitid.ui.BibitActivity
import com.syvidex.features.cyritra.presentation.bridge.BibitJavaScriptInterface
import com.syvidex.features.cyritra.presentation.bridge.BibitNativeWebView
import com.syvidex.features.cyritra.ui.CyriTraFragment
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.BackEndServer
import java.time.Duration

/**
 * The app as it starts (the manifest's Application, Koin as KoinInitializer starts it) with the environment
 * pointed at the stand-in [server]; [start] opens BibitActivity from its launcher intent and connects the page,
 * whose part is played through the JavaScript interface the web container registers.
 */
class HostPage(val server: BackEndServer = BackEndServer()) {
    init {
        runBlocking { GlobalContext.get().get<BaseUrlRepository>().apply { setHostApiUrl(server.baseUrl); setHostUiUrl(server.baseUrl) } }
    }

    lateinit var activity: BibitActivity
    private val scripts = mutableListOf<String>()

    val web: BibitNativeWebView
        get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<CyriTraFragment>().single().bibitWebView!!

    private val page get() = shadowOf(web).getJavascriptInterface("NativeInjection") as BibitJavaScriptInterface

    fun start(): HostPage {
        val app = RuntimeEnvironment.getApplication()
        activity = Robolectric.buildActivity(BibitActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        repeat(20) { idle() }
        // The page, once loaded, takes its window variables: it has connected (no load timeout).
        page.injectVariable()
        repeat(3) { idle() }
        return this
    }

    /** Moves the main looper's clock and lets a little real time pass, keeping the scripts sent to the page. */
    fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        Thread.sleep(20)
        if (::activity.isInitialized) shadowOf(web).lastEvaluatedJavascript?.let { if (scripts.lastOrNull() != it) scripts += it }
    }

    fun waitFor(done: () -> Boolean) {
        repeat(100) { if (done()) return; idle() }
        assertTrue(done())
    }

    /** Sends [fn] as the page does; returns the reply posted under [id] when one is awaited. */
    fun send(fn: String, id: String, data: JSONObject? = null, awaitReply: Boolean = true): JSONObject? {
        page.sendFromWeb(JSONObject().put("fn", fn).put("id", id).apply { data?.let { put("data", it) } }.toString())
        if (!awaitReply) return null.also { idle() }
        waitFor { scripts.any { it.contains("\"id\":\"$id\"") } }
        val script = scripts.last { it.contains("\"id\":\"$id\"") }
        return JSONObject(script.substringAfter("JSON.stringify(").substringBeforeLast(")\n").substringBeforeLast(")"))
    }
}
