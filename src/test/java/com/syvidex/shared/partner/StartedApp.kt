package com.syvidex.shared.partner

import android.os.Looper
import baseurl.BaseUrlRepository
import com.syvidex.bibitid.R
import com.syvidex.bibitid.ui.BibitActivity
import com.syvidex.features.cyritra.presentation.bridge.BibitJavaScriptInterface
import com.syvidex.features.cyritra.ui.CyriTraFragment
import java.time.Duration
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

/**
 * The app as a phone starts it, on the app's own Koin pointed at the stand-in [server] (before anything
 * resolves BIBIT_BASE): BibitActivity from the launcher intent, its web container, and the page, once
 * loaded, connected. The page's part is played through the JavaScript interface the container registers.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class StartedApp(val server: BackEndServer) {
    private val app = RuntimeEnvironment.getApplication()
    val scripts = mutableListOf<String>()
    lateinit var activity: BibitActivity

    init {
        runBlocking { GlobalContext.get().get<BaseUrlRepository>().apply { setHostApiUrl(server.baseUrl); setHostUiUrl(server.baseUrl) } }
    }

    fun start(): StartedApp {
        activity = Robolectric.buildActivity(BibitActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        while (shadowOf(container().bibitWebView!!).lastLoadedUrl == null) idle()
        page().injectVariable()
        repeat(5) { idle() }
        return this
    }

    /** Lets main-looper time and a little real time pass (the API clients need both), keeping the page's replies. */
    fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        Thread.sleep(30)
        fragments().filterIsInstance<CyriTraFragment>().singleOrNull()?.bibitWebView?.let { web ->
            shadowOf(web).lastEvaluatedJavascript?.let { if (scripts.lastOrNull() != it) scripts += it }
        }
    }

    fun fragments() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments

    fun container() = fragments().filterIsInstance<CyriTraFragment>().single()

    fun destination() = activity.navController.value?.currentDestination?.id

    private fun page() = shadowOf(container().bibitWebView!!).getJavascriptInterface("NativeInjection") as BibitJavaScriptInterface

    /** Sends [fn] as the page does. */
    fun send(fn: String, id: String, data: String = "{}") = page().sendFromWeb("""{"fn":"$fn","id":"$id","data":$data}""")

    /** The reply posted to the page under [id] ({id, data, error}). */
    fun reply(id: String): JSONObject = waitFor {
        scripts.lastOrNull { it.contains("\"id\":\"$id\"") }
            ?.let { JSONObject(it.substringAfter("JSON.stringify(").substringBeforeLast(")\n").substringBeforeLast(")")) }
    }

    /** Runs [block] off the main thread while idling it (the app's API clients need the main looper). */
    fun <T> await(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        while (!result.isCompleted) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10) }
        return result.getCompleted()
    }

    fun <T> waitFor(value: () -> T?): T {
        repeat(120) { idle(); value()?.let { return it } }
        throw AssertionError("timed out at ${activity.navController.value?.currentDestination?.label}; page got $scripts")
    }
}
