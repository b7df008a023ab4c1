package app.navigation

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import app.navigation.menu.NavigationMenu
import appinfo.AppConfig
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.syvidex.core.tracker.ExternalTracker
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.features.cyritra.presentation.bridge.BibitWebViewConnection
import com.syvidex.libs.appsflyer.wrapper.AppsFlyerLibWrapper
import com.syvidex.libs.sentry.tracker.SentryTracker
import com.syvidex.route.navigation.NavigationViewModel
import com.syvidex.shared.analytics.domain.CleverTapAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseEventLogger
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.resource.ResourceHelper
import com.syvidex.shared.startTestKoin
import navigation.action.NavigateDeeplink
import navigation.action.Reset
import navigation.action.SendData
import navigation.action.ShowLoading
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The page's navigation-menu methods (openEmailApp, openLink) sent through the bridge to NavigationMenu's handlers. */
@RunWith(RobolectricTestRunner::class)
class NavigationMenuTest {
    private val connection = BibitWebViewConnection(object : BibitWebViewConnection.Listener {
        override fun evaluateScript(javascript: String, message: String) {}
        override fun isActive() = true
    })
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())
    private lateinit var navigation: NavigationViewModel

    @Before
    fun start() {
        val appConfig = AppConfig("com.syvidex.bibitid", "test", 7, "1.7", "1")
        startTestKoin(appConfig, module {
            single { Gson() }
            single { ResourceHelper(androidContext()) }
        })
        firebaseAnalytics.events.clear()
        val tracker = TrackerHelper(object : ExternalTracker {
            override fun trackError(throwable: Throwable) = Unit
            override fun trackMessage(message: String) = Unit
        })
        val analytics = AnalyticsHelper(
            object : AppsFlyerLibWrapper {
                override fun logEvent(eventName: String, eventValues: Map<String, Any?>?) = Unit
            },
            CleverTapAnalyticsUseCase(tracker) { null },
            FirebaseEventLogger(null) { Bundle() },
            FirebaseAnalyticsUseCase(firebaseAnalytics) { Bundle() },
            SentryTracker(),
        )
        navigation = NavigationViewModel()
        connection.registerMethodHandlers(NavigationMenu(analytics, appConfig, navigation) { Intent() }.handlers())
    }

    @After
    fun stop() = stopKoin()

    private fun send(message: String) {
        connection.receiveMessage(message)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun openEmailAppNavigatesToTheInboxEmailChooser() {
        send("""{"fn":"openEmailApp","id":"e-1","data":{}}""")

        val action = navigation.uiState.value.action as NavigateDeeplink
        assertEquals("bibit://app-chooser/inbox-email", action.deeplink.getUri().toString())
    }

    @Test
    fun openLinkOpensTheAppWithItsFallbackLogsItAndAnswersThePage() {
        send("""{"fn":"openLink","id":"l-1","data":{"link":"gojek://pay","redirectWhenNoAppFound":"com.gojek.app"}}""")

        val state = navigation.uiState.value
        assertEquals(SendData("l-1", null), state.action)
        assertTrue(state.loadingState is ShowLoading)
        val logged = firebaseAnalytics.events.single { it.name == "Deeplink" }
        assertEquals("gojek://pay", JSONObject(logged.params!!.getString("data")!!).getString("deeplink_url"))
    }

    @Test
    fun openLinkWithoutALinkDoesNothing() {
        send("""{"fn":"openLink","id":"l-2","data":{"redirectWhenNoAppFound":"com.gojek.app"}}""")

        assertEquals(Reset, navigation.uiState.value.action)
        assertTrue(firebaseAnalytics.events.none { it.name == "Deeplink" })
    }
}
