package com.syvidex.features.cyritra

import com.google.firebase.messaging.FirebaseMessaging
import com.syvidex.features.cyritra.ui.AppPage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The push-token group as CyriTraFragment.buildMethodHandlers adds it (its repository from the variant's Koin
 * module), through the app's start; the page is played through the interface the web container registers.
 */
@RunWith(RobolectricTestRunner::class)
class PushTokenBridgeTest {
    private val page = AppPage()

    @Before
    fun start() { page.start() }

    @After
    fun stop() = page.close()

    private fun token(id: String) = page.send("getPushToken", id).getJSONObject("data").getString("token")

    @Test
    fun getPushTokenAnswersTheFcmToken() {
        val reply = page.send("getPushToken", "p-1").getJSONObject("data")
        assertEquals("FCM", reply.getString("type"))
        assertEquals(FirebaseMessaging.getInstance().token.result, reply.getString("token"))
    }

    @Test
    fun deletePushTokenDropsTheTokenAndAnswersWithNoData() {
        val before = token("p-1")
        assertFalse(page.send("deletePushToken", "p-2").has("data"))
        assertNotEquals(before, token("p-3"))
    }

    @Test
    fun updatePushTokenAnswersANewTokenThatStays() {
        val before = token("p-1")
        val updated = page.send("updatePushToken", "p-2").getJSONObject("data").getString("token")
        assertNotEquals(before, updated)
        assertEquals(updated, token("p-3"))
    }
}
