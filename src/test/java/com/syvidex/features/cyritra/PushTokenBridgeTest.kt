package com.syvidex.features.cyritra

import android.os.Looper
import appinfo.AppConfig
import appinfo.MethodConnection
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.syvidex.app.google.initializer.KoinInitializer
import com.syvidex.core.tracker.ExternalTracker
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.features.cyritra.method.notification.handler.PushTokenMethodHandlers
import com.syvidex.features.cyritra.model.PostMessage
import com.syvidex.features.cyritra.presentation.bridge.BibitWebViewConnection
import com.syvidex.shared.startTestKoin
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The push-token group as CyriTraFragment.buildMethodHandlers adds it (its repository from the variant's Koin
 * module), on the page's connection; the page is played by sending messages as its interface hands them on.
 */
@RunWith(RobolectricTestRunner::class)
class PushTokenBridgeTest {
    private val scripts = LinkedBlockingQueue<String>()
    private val connection = BibitWebViewConnection(object : BibitWebViewConnection.Listener {
        override fun evaluateScript(javascript: String, message: String) { scripts.add(javascript) }
        override fun isActive() = true
    })

    @Before
    fun start() {
        val tracker = TrackerHelper(object : ExternalTracker {
            override fun trackError(throwable: Throwable) = Unit
            override fun trackMessage(message: String) = Unit
        })
        startTestKoin(
            AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1"),
            KoinInitializer().getModules(),
            module {
                single { tracker }
                single { Gson() }
            }
        )
        val methodConnection = object : MethodConnection {
            override fun sendResult(data: Any?, id: String) = connection.postMessage(PostMessage(id, data))
        }
        connection.registerMethodHandlers(PushTokenMethodHandlers(GlobalContext.get().get(), methodConnection).handlers())
    }

    @After
    fun stop() = stopKoin()

    private fun send(fn: String, id: String): JSONObject {
        connection.receiveMessage("""{"fn":"$fn","id":"$id","data":{}}""")
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            scripts.poll(25, TimeUnit.MILLISECONDS)?.let {
                return JSONObject(it.substringAfter("JSON.stringify(").substringBeforeLast(")\n").substringBeforeLast(")"))
            }
        }
        throw AssertionError("no reply to $fn")
    }

    @Test
    fun getPushTokenAnswersTheFcmToken() {
        val reply = send("getPushToken", "p-1")
        assertEquals("p-1", reply.getString("id"))
        assertEquals("FCM", reply.getJSONObject("data").getString("type"))
        assertEquals(FirebaseMessaging.getInstance().token.result, reply.getJSONObject("data").getString("token"))
    }

    @Test
    fun deletePushTokenDropsTheTokenAndAnswersWithNoData() {
        val before = send("getPushToken", "p-1").getJSONObject("data").getString("token")
        val reply = send("deletePushToken", "p-2")
        assertEquals("p-2", reply.getString("id"))
        assertFalse(reply.has("data"))
        assertNotEquals(before, send("getPushToken", "p-3").getJSONObject("data").getString("token"))
    }

    @Test
    fun updatePushTokenAnswersANewTokenThatStays() {
        val before = send("getPushToken", "p-1").getJSONObject("data").getString("token")
        val updated = send("updatePushToken", "p-2").getJSONObject("data").getString("token")
        assertNotEquals(before, updated)
        assertEquals(updated, send("getPushToken", "p-3").getJSONObject("data").getString("token"))
    }
}
