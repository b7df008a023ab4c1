package com.syvidex.features.cyritra.ui

import android.os.Looper
import baseurl.BaseUrlRepository
import com.syvidex.bibitid.R
import com.syvidex.bibitid.ui.BibitActivity
import com.syvidex.features.cyritra.presentation.bridge.BibitJavaScriptInterface
import com.syvidex.features.cyritra.presentation.bridge.BibitNativeWebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.BackEndServer
import java.time.Duration

/**
 * The app as it starts (the manifest's Application and Koin, BibitActivity from its launcher intent), its
 * environment pointed at the stand-in [server], and the page, played through the JavaScript interface the
 * web container registers; the page's replies are the scripts the bridge evaluates in the web view.
 */
class AppPage(val server: BackEndServer = BackEndServer()) {
    val scripts = mutableListOf<String>()
    lateinit var activity: BibitActivity

    init {
        // Before anything resolves BIBIT_BASE (a single), and before the activity starts.
        runBlocking {
            GlobalContext.get().get<BaseUrlRepository>().apply { setHostApiUrl(server.baseUrl); setHostUiUrl(server.baseUrl) }
        }
    }

    /** Starts the app; a [connected] page takes its window variables once loaded (no load timeout). */
    fun start(connected: Boolean = true): AppPage {
        val app = RuntimeEnvironment.getApplication()
        activity = Robolectric.buildActivity(BibitActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
            .setup().get()
        web = fragment.bibitWebView!!
        await("the page's load") { shadowOf(web).lastLoadedUrl }
        if (connected) bridge.injectVariable()
        repeat(5) { idle() }
        return this
    }

    /** The screens on the nav host. */
    val fragments get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments

    val fragment: CyriTraFragment
        get() = fragments.filterIsInstance<CyriTraFragment>().single()

    fun destination() = activity.navController.value?.currentDestination?.id

    /** The web container's web view (kept while other screens cover it). */
    lateinit var web: BibitNativeWebView
        private set

    val bridge get() = shadowOf(web).getJavascriptInterface("NativeInjection") as BibitJavaScriptInterface

    /** Moves the main looper's clock and lets a little real time pass, keeping each script the bridge evaluated. */
    fun idle(millis: Long = 100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        Thread.sleep(20)
        shadowOf(web).lastEvaluatedJavascript?.let { if (scripts.lastOrNull() != it) scripts += it }
    }

    fun <T> await(what: String, value: () -> T?): T {
        repeat(300) { value()?.let { return it }; idle() }
        throw AssertionError("timed out waiting for $what; scripts: $scripts")
    }

    /** Runs [block] off the main thread while idling it (the app's API clients need the main looper). */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun <T> await(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        while (!result.isCompleted) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10) }
        return result.getCompleted()
    }

    /** Sends [fn] as the page does. */
    fun post(fn: String, id: String, data: JSONObject? = null) {
        bridge.sendFromWeb(JSONObject().put("fn", fn).put("id", id).apply { data?.let { put("data", it) } }.toString())
    }

    /** Sends [fn] as the page does and returns the detail of the reply posted under [id]. */
    fun send(fn: String, id: String, data: JSONObject? = null): JSONObject {
        post(fn, id, data)
        return reply(id)
    }

    fun reply(id: String): JSONObject = detail(await("the reply to $id") { scripts.lastOrNull { it.contains("\"id\":\"$id\"") } })

    /** The detail of a "bibitnativebridge" event the bridge posted to the page. */
    fun detail(script: String) = JSONObject(script.substringAfter("JSON.stringify(").substringBeforeLast(")\n").substringBeforeLast(")"))

    fun close() = server.close()
}
