package com.syvidex.features.appcheck

import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syvidex.features.cyritra.ui.AppPage
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The page asks for an App Check token ("appCheck") through the app's web container and gets it as a "sendAppCheckToken" event. */
@RunWith(RobolectricTestRunner::class)
class AppCheckTokenTest {
    private val page = AppPage()

    @After
    fun stop() = page.close()

    /** Starts the app with App Check on or off in Remote Config. */
    private fun startPage(enabled: Boolean) {
        FirebaseRemoteConfig.getInstance().apply { publish(mapOf("android_app_check_enabled" to enabled.toString())) }.fetchAndActivate()
        page.start()
    }

    private fun events() = page.scripts.filter { it.contains("\"id\":\"sendAppCheckToken\"") }.map { page.detail(it).getJSONObject("data") }

    /** Sends the page's appCheck and returns the data of the token event it brings. */
    private fun token(id: String): JSONObject {
        val before = events().size
        page.post("appCheck", id, JSONObject())
        return page.await("the token event") { events().getOrNull(before) }
    }

    @Test
    fun theTokenReachesThePageAndARefreshedTokenIsSentAgain() {
        startPage(enabled = true)
        val first = token("c-1").getString("token")
        assertEquals(FirebaseAppCheck.getInstance().getAppCheckToken(false).result.token, first)

        FirebaseAppCheck.getInstance().getAppCheckToken(true)
        val second = token("c-2")
        assertNotEquals(first, second.getString("token"))
        assertTrue(second.getString("token").isNotEmpty())
        assertFalse(second.has("error") && !second.isNull("error"))
    }

    @Test
    fun whenRemoteConfigTurnsAppCheckOffThePageGetsAnEmptyTokenAndNoError() {
        startPage(enabled = false)
        val event = token("c-3")
        assertEquals("", event.getString("token"))
        assertTrue(event.isNull("error") || !event.has("error"))
    }
}
