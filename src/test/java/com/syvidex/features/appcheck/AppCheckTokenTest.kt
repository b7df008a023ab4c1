package com.syvidex.features.appcheck

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import appcheckhandler.AppCheckHandler
import appinfo.AppConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.o_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syvidex.core.tracker.ExternalTracker
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.features.appcheck.module.AppCheckModuleProvider
import com.syvidex.features.appcheck.presentation.AppCheckViewModel
import com.syvidex.features.appcheck.ui.delegate.AppCheckFragmentDelegateImp
import com.syvidex.features.appcheck.ui.observer.AppCheckObserver
import com.syvidex.features.cyritra.model.PostMessage
import com.syvidex.features.cyritra.presentation.bridge.BibitWebViewConnection
import com.syvidex.libs.appsflyer.wrapper.AppsFlyerLibWrapper
import com.syvidex.libs.sentry.tracker.SentryTracker
import com.syvidex.shared.analytics.domain.CleverTapAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseEventLogger
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.startTestKoin
import java.util.concurrent.LinkedBlockingQueue
import com.google.gson.Gson
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The page asks for an App Check token ("appCheck") and gets it as a "sendAppCheckToken" event. */
@RunWith(RobolectricTestRunner::class)
class AppCheckTokenTest {
    private val scripts = LinkedBlockingQueue<String>()
    private val connection = BibitWebViewConnection(object : BibitWebViewConnection.Listener {
        override fun evaluateScript(javascript: String, message: String) {
            scripts.add(javascript)
        }

        override fun isActive() = true
    })

    /** Wires the App Check parts as the web container does, with App Check on or off in Remote Config. */
    private fun startPage(enabled: Boolean): FragmentActivity {
        val context = RuntimeEnvironment.getApplication()
        FirebaseApp.initializeApp(context, o_2().f("bibit-test").a())
        FirebaseRemoteConfig.getInstance().apply { publish(mapOf("android_app_check_enabled" to enabled.toString())) }.fetchAndActivate()
        // Update listeners that an earlier test's Koin (now stopped) left on the shared Remote Config
        // fail on the main thread when they hear this publish: let them run out first.
        repeat(3) { runCatching { shadowOf(Looper.getMainLooper()).idle() } }
        val tracker = TrackerHelper(object : ExternalTracker {
            override fun trackError(throwable: Throwable) = Unit
            override fun trackMessage(message: String) = Unit
        })
        startTestKoin(
            AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1"),
            AppCheckModuleProvider.getAppCheckModule(),
            module {
                single { FirebaseRemoteConfig.getInstance() }
                single { Gson() }
                single { SentryTracker() }
                single {
                    AnalyticsHelper(
                        object : AppsFlyerLibWrapper {
                            override fun logEvent(eventName: String, eventValues: Map<String, Any?>?) = Unit
                        },
                        CleverTapAnalyticsUseCase(tracker) { null },
                        FirebaseEventLogger(null) { Bundle() },
                        FirebaseAnalyticsUseCase(FirebaseAnalytics.getInstance(context)) { Bundle() },
                        get(),
                    )
                }
            },
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "web").commitNow()
        val viewModel = GlobalContext.get().get<AppCheckViewModel>()
        AppCheckFragmentDelegateImp().setupAppCheckDelegate({ fragment }, { viewModel }) { event, data ->
            connection.postMessage(PostMessage(event, data))
        }
        activity.lifecycle.addObserver(AppCheckObserver())
        connection.registerMethodHandlers(listOf(AppCheckHandler(viewModel)))
        return activity
    }

    @After
    fun stop() = stopKoin()

    /** The data of the next event posted to the page, running the main thread while waiting. */
    private fun nextEvent(): JSONObject {
        val deadline = System.currentTimeMillis() + 5000
        while (scripts.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val script = scripts.poll()!!
        val reply = JSONObject(script.substringAfter("JSON.stringify(").substringBeforeLast(")\n").substringBeforeLast(")"))
        assertEquals("sendAppCheckToken", reply.getString("id"))
        return reply.getJSONObject("data")
    }

    @Test
    fun theTokenReachesThePageAndARefreshedTokenIsSentAgain() {
        startPage(enabled = true)
        connection.receiveMessage("""{"fn":"appCheck","id":"c-1","data":{}}""")
        val first = nextEvent().getString("token")
        assertEquals(FirebaseAppCheck.getInstance().getAppCheckToken(false).result.token, first)

        FirebaseAppCheck.getInstance().getAppCheckToken(true)
        connection.receiveMessage("""{"fn":"appCheck","id":"c-2","data":{}}""")
        val second = nextEvent()
        assertNotEquals(first, second.getString("token"))
        assertTrue(second.getString("token").isNotEmpty())
        assertFalse(second.has("error") && !second.isNull("error"))
    }

    @Test
    fun whenRemoteConfigTurnsAppCheckOffThePageGetsAnEmptyTokenAndNoError() {
        startPage(enabled = false)
        connection.receiveMessage("""{"fn":"appCheck","id":"c-3","data":{}}""")
        val event = nextEvent()
        assertEquals("", event.getString("token"))
        assertTrue(event.isNull("error") || !event.has("error"))
    }
}
