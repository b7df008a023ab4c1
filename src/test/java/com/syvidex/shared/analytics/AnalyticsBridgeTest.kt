package com.syvidex.shared.analytics

import android.os.Bundle
import app.analytics.bridge.AnalyticsMethodRegistry
import appinfo.AppConfig
import appinfo.MethodConnection
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syvidex.core.tracker.ExternalTracker
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.features.cyritra.model.PostMessage
import com.syvidex.features.cyritra.presentation.bridge.BibitWebViewConnection
import com.syvidex.libs.appsflyer.wrapper.AppsFlyerLibWrapper
import com.syvidex.libs.sentry.tracker.SentryTracker
import com.syvidex.shared.analytics.domain.CleverTapAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseEventLogger
import com.syvidex.shared.analytics.domain.LogOpenAppUseCase
import com.syvidex.shared.analytics.event.FirstOpenAppEvent
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.session.data.local.datasource.OpenAppLocalDataSource
import com.syvidex.shared.session.data.local.datasource.SessionLocalDataSource
import com.syvidex.shared.session.data.remote.config.IdleTimerEnabledRemoteConfig
import com.syvidex.shared.session.data.repository.OpenAppRepositoryImpl
import com.syvidex.shared.session.data.repository.SessionRepositoryImpl
import com.syvidex.shared.session.domain.OpenAppUseCase
import com.syvidex.shared.session.domain.SessionUseCase
import com.syvidex.shared.preferences
import com.syvidex.shared.startTestKoin
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import com.google.gson.Gson
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The page's analytics calls go through the bridge to the analytics handlers, as CyriTraFragment registers them. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsBridgeTest {
    private val scripts = LinkedBlockingQueue<String>()
    private val connection = BibitWebViewConnection(object : BibitWebViewConnection.Listener {
        override fun evaluateScript(javascript: String, message: String) {
            scripts.add(javascript)
        }

        override fun isActive() = true
    })
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())
    private lateinit var sessionRepository: SessionRepositoryImpl

    @Before
    fun start() {
        val appConfig = AppConfig("com.syvidex.bibitid", "test", 7, "1.7", "1")
        startTestKoin(appConfig, module { single { Gson() } })
        firebaseAnalytics.events.clear()
        val helper = AnalyticsHelper(
            object : AppsFlyerLibWrapper {
                override fun logEvent(eventName: String, eventValues: Map<String, Any?>?) = Unit
            },
            CleverTapAnalyticsUseCase(TrackerHelper(object : ExternalTracker {
                override fun trackError(throwable: Throwable) = Unit
                override fun trackMessage(message: String) = Unit
            })) { null },
            FirebaseEventLogger(null) { Bundle() },
            FirebaseAnalyticsUseCase(firebaseAnalytics) { Bundle() },
            SentryTracker(),
        )
        sessionRepository = SessionRepositoryImpl(
            IdleTimerEnabledRemoteConfig(FirebaseRemoteConfig.getInstance(), preferences()), SessionLocalDataSource(preferences())
        )
        val openApp = LogOpenAppUseCase(helper, OpenAppUseCase(appConfig, OpenAppRepositoryImpl(OpenAppLocalDataSource(preferences())))) {
            FirstOpenAppEvent("device-1", "Pixel", "Google", "35", "15", 35, "1.7 (7)", "fresh_install", "secure")
        }
        val methodConnection = object : MethodConnection {
            override fun sendResult(data: Any?, id: String) = connection.postMessage(PostMessage(id, data))
        }
        val registry = AnalyticsMethodRegistry(
            helper, helper.cleverTapUseCase, FirebaseCrashlytics.getInstance(), openApp, methodConnection,
            SessionUseCase(sessionRepository, SentryTracker()), {}, { _, raw -> raw }
        )
        connection.registerMethodHandlers(registry.handlers())
    }

    @After
    fun stop() = stopKoin()

    private fun nextReply(): JSONObject {
        val script = scripts.poll(5, TimeUnit.SECONDS)
        assertNotNull("no reply was posted", script)
        return JSONObject(script!!.substringAfter("JSON.stringify(").substringBeforeLast(")\n").substringBeforeLast(")"))
    }

    @Test
    fun aNavigationEventFromThePageReachesFirebaseWithItsParameters() {
        connection.receiveMessage(
            """{"fn":"analyticsLogNavigation","id":"n-1","data":{"event_name":"open","parameter":{"page":"home","view":"tab","action":"click"}}}"""
        )
        val event = firebaseAnalytics.events.single { it.name == "open" }
        assertEquals("home", event.params!!.getString("page"))
        assertEquals("tab", event.params!!.getString("view"))
        assertEquals("click", event.params!!.getString("action"))
    }

    @Test
    fun aFirebaseEventIsLoggedAndAnswered() {
        connection.receiveMessage("""{"fn":"firebaseLogEvent","id":"f-2","data":{"eventName":"portfolio_opened"}}""")
        assertEquals("f-2", nextReply().getString("id"))
        assertEquals(1, firebaseAnalytics.events.count { it.name == "portfolio_opened" })
    }

    @Test
    fun theUserIdIsStoredAndHandedToFirebaseBeforeTheReply() = runBlocking {
        connection.receiveMessage("""{"fn":"analyticsSetUserId","id":"u-3","data":{"id":"user-42"}}""")
        assertEquals("u-3", nextReply().getString("id"))
        assertEquals("user-42", sessionRepository.getUserId())
        assertEquals("user-42", firebaseAnalytics.userId)
        assertEquals("user-42", FirebaseCrashlytics.getInstance().userId)
    }
}
