package app.navigation

import com.google.firebase.analytics.FirebaseAnalytics
import com.syvidex.bibitid.R
import com.syvidex.features.cyritra.ui.AppPage
import navigation.action.ShowLoading
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The page's navigation-menu methods (openEmailApp, openLink) sent through the app's web container to NavigationMenu's handlers. */
@RunWith(RobolectricTestRunner::class)
class NavigationMenuTest {
    private val page = AppPage()
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())

    @Before
    fun start() {
        firebaseAnalytics.events.clear()
        page.start()
    }

    @After
    fun stop() = page.close()

    private fun deeplinkEvents() = firebaseAnalytics.events.filter { it.name == "Deeplink" }

    @Test
    fun openEmailAppOpensTheInboxEmailChooser() {
        page.post("openEmailApp", "e-1", JSONObject())
        page.await("the inbox chooser") {
            page.activity.navController.value!!.currentDestination?.takeIf { it.id == R.id.chooseInboxEmailBottomSheet }
        }
    }

    @Test
    fun openLinkOpensTheAppWithItsFallbackLogsItAndAnswersThePage() {
        page.send("openLink", "l-1", JSONObject().put("link", "gojek://pay").put("redirectWhenNoAppFound", "com.gojek.app"))

        assertTrue(page.activity.navigationViewModel.uiState.value.loadingState is ShowLoading)
        assertEquals("gojek://pay", JSONObject(deeplinkEvents().single().params!!.getString("data")!!).getString("deeplink_url"))
    }

    @Test
    fun openLinkWithoutALinkDoesNothing() {
        page.post("openLink", "l-2", JSONObject().put("redirectWhenNoAppFound", "com.gojek.app"))
        repeat(10) { page.idle() }

        assertTrue(page.scripts.none { it.contains("\"id\":\"l-2\"") })
        assertTrue(deeplinkEvents().isEmpty())
    }
}
