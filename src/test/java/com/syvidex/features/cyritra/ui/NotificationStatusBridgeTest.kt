package com.syvidex.features.cyritra.ui

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.syvidex.bibitid.R
import com.syvidex.bibitid.ui.BibitActivity
import com.syvidex.features.cyritra.presentation.bridge.BibitJavaScriptInterface
import com.syvidex.features.cyritra.presentation.bridge.BibitNativeWebView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The page's getNotificationStatus, from BibitActivity's start: the web container hands the handler
 * the app's NotificationManagerCompat (BuildMethodHandlersContextToCompat), which answers isAllowed.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationStatusBridgeTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun web(): BibitNativeWebView {
        val activity = Robolectric.buildActivity(BibitActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        return activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<CyriTraFragment>().single().bibitWebView!!
    }

    /** Sends getNotificationStatus as the page does and reads isAllowed from the reply under [id]. */
    private fun isAllowed(web: BibitNativeWebView, id: String): Boolean {
        (shadowOf(web).getJavascriptInterface("NativeInjection") as BibitJavaScriptInterface)
            .sendFromWeb(JSONObject().put("fn", "getNotificationStatus").put("id", id).toString())
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            val script = shadowOf(web).lastEvaluatedJavascript
            if (script?.contains("\"id\":\"$id\"") == true) return script.contains("\"isAllowed\":true")
        }
        throw AssertionError("no reply to getNotificationStatus")
    }

    @Test
    fun thePageHearsWhetherNotificationsAreAllowed() {
        val web = web()
        assertEquals(true, isAllowed(web, "n1"))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        shadowOf(manager).setNotificationsEnabled(false)
        assertEquals(false, isAllowed(web, "n2"))
    }
}
