package com.syvidex.features.cyritra

import android.os.Bundle
import android.os.Looper
import appinfo.AppConfig
import com.google.firebase.analytics.FirebaseAnalytics
import com.syvidex.core.tracker.ExternalTracker
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.features.cyritra.domain.TimeoutLoadWebViewUseCase
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.features.cyritra.model.PostMessage
import com.syvidex.features.cyritra.presentation.bridge.BibitJavaScriptInterface
import com.syvidex.features.cyritra.presentation.bridge.BibitWebViewConnection
import com.syvidex.features.cyritra.presentation.bridge.WebBridge
import com.syvidex.features.cyritra.ui.delegate.WebUiBridgeDelegate
import com.syvidex.features.cyritra.utils.js.AdditionalVariableUtils
import com.syvidex.features.cyritra.utils.js.JsCommonVariableUtils
import com.syvidex.libs.appsflyer.utils.constants.AppsflyerConstant
import com.syvidex.libs.appsflyer.wrapper.AppsFlyerLibWrapper
import com.syvidex.libs.sentry.tracker.SentryTracker
import com.syvidex.shared.analytics.domain.CleverTapAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseEventLogger
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.session.domain.DeviceIdUseCase
import com.syvidex.shared.startTestKoin
import java.time.Duration
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebContainerTest {
    private val appConfig = AppConfig("com.syvidex.bibitid", "test", 7, "1.7", "3")
    private val tracker = TrackerHelper(object : ExternalTracker {
        override fun trackError(throwable: Throwable) = Unit
        override fun trackMessage(message: String) = Unit
    })
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).apply { events.clear() }
    private val analyticsHelper = AnalyticsHelper(
        object : AppsFlyerLibWrapper { override fun logEvent(eventName: String, eventValues: Map<String, Any?>?) = Unit },
        CleverTapAnalyticsUseCase(tracker) { null },
        FirebaseEventLogger(null) { Bundle() },
        FirebaseAnalyticsUseCase(firebaseAnalytics) { Bundle() },
        SentryTracker(),
    )

    @After
    fun stop() = stopKoin()

    /** Starts the load timer as the view model does (on the main thread) and lets [seconds] pass. */
    private fun runTimer(useCase: TimeoutLoadWebViewUseCase, seconds: Long, meanwhile: () -> Unit = {}): Deferred<Boolean> {
        val result = CoroutineScope(Dispatchers.Main).async { useCase.startTimeout().await() }
        shadowOf(Looper.getMainLooper()).idle()
        meanwhile()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        return result
    }

    @Test
    fun aPageThatDoesNotLoadInThirtySecondsTimesOut() {
        val useCase = TimeoutLoadWebViewUseCase(analyticsHelper, tracker)
        val early = runTimer(useCase, 29)
        assertFalse("no timeout before 30 s", early.isCompleted)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(early.isCompleted)
        @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
        assertTrue("the timeout sheet is due", early.getCompleted())
        assertEquals("webview_load_timer", firebaseAnalytics.events.single().name)
    }

    @Test
    fun aPageThatInjectsItsVariablesCancelsTheTimer() {
        val useCase = TimeoutLoadWebViewUseCase(analyticsHelper, tracker)
        // What the bridge's connect() does once the page has its window variables.
        val result = runTimer(useCase, 30) {
            useCase.isSuccess = true
            useCase.timeoutJob?.cancel(CancellationException("100"))
        }
        assertTrue(result.isCancelled)
        // The app's own start may log its events meanwhile: the timer's is not among them.
        assertTrue(firebaseAnalytics.events.none { it.name == "webview_load_timer" })
    }

    @Test
    fun thePageMessageReachesItsHandlerAndTheReplyIsPostedAndVariablesAreInjected() {
        startTestKoin(appConfig, module {
            single<DeviceIdUseCase> {
                object : DeviceIdUseCase {
                    override suspend fun getDeviceId() = "device-1"
                    override suspend fun getInstallationId() = "install-1"
                }
            }
            single(named(AppsflyerConstant.APPSFLYER_ID)) { "af-1" }
            single { com.google.gson.Gson() }
        })
        val scripts = mutableListOf<String>()
        val connection = BibitWebViewConnection(object : BibitWebViewConnection.Listener {
            override fun evaluateScript(javascript: String, message: String) { scripts += javascript }
            override fun isActive() = true
        })
        connection.registerMethodHandlers(listOf(object : HandlerBase() {
            override val state = object : HandlerState("echo") {}
            override fun handle(id: String, data: JSONObject?) {
                connection.postMessage(PostMessage(id, mapOf("echo" to data?.getString("text"))))
            }
        }))
        var connected = false
        val bridge = object : WebBridge {
            override fun connect() { connected = true }
            override fun sendMessage(event: String) = connection.receiveMessage(event)
            override fun isReady() = true
        }
        val jsInterface = BibitJavaScriptInterface(
            { it.run() },
            JsCommonVariableUtils(AdditionalVariableUtils(baseurl.BaseUrlProvider(kotlinx.coroutines.CompletableDeferred(RuntimeEnvironment.getApplication().getSharedPreferences("urls", 0)), { "" }, { "" }, { "" }, { "" })), appConfig, false, true, bridge),
            bridge
        )

        jsInterface.sendFromWeb("""{"fn":"echo","id":"e-1","data":{"text":"hi"}}""")
        val reply = scripts.single()
        assertTrue(reply.contains("bibitnativebridge") && reply.contains("e-1") && reply.contains("hi"))

        val variables = JSONObject(jsInterface.injectVariable())
        assertTrue(connected)
        assertEquals("1.7", variables.getString("VERSION"))
        assertEquals("3", variables.getString("PARSER_VERSION"))
        assertTrue(variables.getBoolean("isDarkModeSystemSupported"))
        assertEquals("af-1", variables.getJSONObject("appsflyer").getString("X-AppsFlyer-ID"))
    }

    @Test
    fun thePageMessageThroughTheFragmentsBridgeIsAnsweredOnlyWhileItsViewIsActive() {
        startTestKoin(appConfig, module { single { com.google.gson.Gson() } })
        var active = true
        val scripts = mutableListOf<String>()
        val connection = BibitWebViewConnection(object : BibitWebViewConnection.Listener {
            override fun evaluateScript(javascript: String, message: String) { scripts += javascript }
            override fun isActive() = active
        })
        connection.registerMethodHandlers(listOf(object : HandlerBase() {
            override val state = object : HandlerState("echo") {}
            override fun handle(id: String, data: JSONObject?) = connection.postMessage(PostMessage(id, data?.getString("text")))
        }))
        // As CyriTraFragment wires it: WebUiBridgeDelegate is the interface's WebBridge.
        val delegate = WebUiBridgeDelegate().apply { bind({ connection }, { null }, { null }, { null }) }
        val jsInterface = BibitJavaScriptInterface(
            { it.run() },
            JsCommonVariableUtils(AdditionalVariableUtils(baseurl.BaseUrlProvider(kotlinx.coroutines.CompletableDeferred(RuntimeEnvironment.getApplication().getSharedPreferences("urls", 0)), { "" }, { "" }, { "" }, { "" })), appConfig, false, true, delegate),
            delegate
        )

        jsInterface.sendFromWeb("""{"fn":"echo","id":"e-1","data":{"text":"hi"}}""")
        assertTrue(scripts.single().contains("e-1") && scripts.single().contains("hi"))

        active = false
        jsInterface.sendFromWeb("""{"fn":"echo","id":"e-2","data":{"text":"gone"}}""")
        assertEquals(1, scripts.size)
    }
}
