package com.syvidex.libs.onesignal

import android.os.Looper
import com.onesignal.OneSignal
import com.onesignal.notifications.INotification
import com.onesignal.notifications.INotificationClickEvent
import com.syvidex.bibitid.R
import com.syvidex.bibitid.ui.BibitActivity
import com.syvidex.features.cyritra.presentation.bridge.BibitJavaScriptInterface
import com.syvidex.features.cyritra.ui.CyriTraFragment
import com.syvidex.shared.session.domain.SessionUseCase
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** OneSignal as BibitActivity starts it (its lifecycle observer): subscriptions and notification clicks. */
@RunWith(RobolectricTestRunner::class)
class OneSignalObserverTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(50)
    }

    private fun start(): BibitActivity = Robolectric.buildActivity(
        BibitActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)
    ).setup().get().also { repeat(40) { idle() } }

    @Test
    fun aNewSubscriptionIdIsThePlayerIdUntilAUserIsSignedIn() {
        start()
        val session = GlobalContext.get().get<SessionUseCase>()
        OneSignal.user.pushSubscription.change("player-1")
        repeat(5) { idle() }
        assertEquals("player-1", runBlocking { session.getPlayerId() })

        runBlocking { session.saveUserId("user-9") }
        OneSignal.user.pushSubscription.change("player-2")
        repeat(5) { idle() }
        assertEquals("player-1", runBlocking { session.getPlayerId() })
    }

    @Test
    fun aClickedNotificationOpensItsUrlInTheApp() {
        val activity = start()
        val web = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<CyriTraFragment>().single()).bibitWebView!!
        (shadowOf(web).getJavascriptInterface("NativeInjection") as BibitJavaScriptInterface).injectVariable()
        repeat(5) { idle() }

        val notification = object : INotification {
            override val additionalData = JSONObject().put("url", "bibitid:/portfolio")
        }
        OneSignal.notifications.clickListeners.last().onClick(object : INotificationClickEvent {
            override val notification = notification
        })
        val scripts = List(20) { idle(); shadowOf(web).lastEvaluatedJavascript.orEmpty() }
        assertTrue(scripts.toString(), scripts.any { it.contains("\"id\":\"nativeNavigate\"") && it.contains("\"pathname\":\"/portfolio\"") })
    }
}
