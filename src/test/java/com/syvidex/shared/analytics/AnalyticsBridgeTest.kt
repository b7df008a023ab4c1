package com.syvidex.shared.analytics

import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syvidex.features.cyritra.ui.AppPage
import com.syvidex.shared.session.domain.SessionUseCase
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The page's analytics calls, sent through BibitActivity's web container, reach the analytics services. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsBridgeTest {
    private val firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())
    private lateinit var page: AppPage

    @Before
    fun start() {
        page = AppPage().start()
        firebase.events.clear()
    }

    @After
    fun stop() = page.server.close()

    private fun event(name: String) = firebase.events.single { it.name == name }.params!!

    @Test
    fun aNavigationEventFromThePageReachesFirebaseWithItsParameters() {
        val parameter = JSONObject().put("page", "home").put("view", "tab").put("action", "click")
        page.post("analyticsLogNavigation", "n-1", JSONObject().put("event_name", "open").put("parameter", parameter))
        page.await("the event") { true.takeIf { firebase.events.any { it.name == "open" } } }
        assertEquals(listOf("home", "tab", "click"), listOf("page", "view", "action").map { event("open").getString(it) })
    }

    /** An action goes to CleverTap too, queued while CleverTap starts. */
    @Test
    fun anActionFromThePageReachesCleverTapAndFirebase() {
        val action = JSONObject().put("event_name", "open_home_tab").put("parameter", JSONObject().put("url", "https://bibit.id"))
        page.post("analyticsLogAction", "a-1", action)
        page.post("analyticsLogAction", "a-2", action)
        page.await("both actions") { true.takeIf { CleverTapAPI.getGlobalInstance(RuntimeEnvironment.getApplication(), "")?.getCount("open_home_tab") == 2 } }
        assertEquals("https://bibit.id", firebase.events.first { it.name == "open_home_tab" }.params!!.getString("url"))
    }

    /** A third-party purchase sent to several trackers is logged to Firebase once, not once per destination. */
    @Test
    fun aThirdPartyPurchaseForSeveralTrackersIsLoggedToFirebaseOnce() {
        val data = JSONObject().put("currency", "IDR").put("revenue", "100000")
        page.post("analyticsLogThirdParty", "t-1", JSONObject().put("event_name", "Purchase")
            .put("send_to", JSONArray(listOf("facebook", "firebase"))).put("data", data))
        page.await("the purchase") { true.takeIf { firebase.events.any { it.name == "purchase" } } }
        page.idle()
        assertEquals(1, firebase.events.count { it.name == "purchase" })
        assertEquals(100000L, event("purchase").getLong("value"))
    }

    @Test
    fun aFirebaseEventIsLoggedAndAnswered() {
        assertEquals("f-2", page.send("firebaseLogEvent", "f-2", JSONObject().put("eventName", "portfolio_opened")).getString("id"))
        assertEquals(1, firebase.events.count { it.name == "portfolio_opened" })
    }

    /** The user id is kept and handed to the services before the reply; the first open is logged once, whatever the user. */
    @Test
    fun theUserIdIsStoredAndHandedOnAndTheFirstOpenIsLoggedOnce() {
        page.send("analyticsSetUserId", "u-1", JSONObject().put("id", "user-1"))
        page.send("analyticsSetUserId", "u-2", JSONObject().put("id", "user-42"))
        assertEquals("user-42", runBlocking { GlobalContext.get().get<SessionUseCase>().getUserId() })
        assertEquals("user-42", firebase.userId)
        assertEquals("user-42", FirebaseCrashlytics.getInstance().userId)
        val opens = firebase.events.filter { it.name == "first_open_app" }
        assertEquals("user-1", opens.single().params!!.getString("open_type"))
    }
}
