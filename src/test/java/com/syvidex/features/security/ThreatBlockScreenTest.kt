package com.syvidex.features.security

import android.os.Looper
import com.syvidex.bibitid.R
import com.syvidex.bibitid.ui.BibitActivity
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.features.security.initializer.TalsecInitializer
import com.syvidex.features.security.model.RootedDeviceKey
import com.syvidex.features.security.model.TalsecStatesKey
import com.syvidex.features.security.model.UsbWifiDebugKey
import com.syvidex.shared.preferences
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Through the app's start: a threat that the RASP SDK reports to the app's listener
 * (TalsecInitializer) while BibitActivity shows the web container opens the security block screen.
 */
@RunWith(RobolectricTestRunner::class)
class ThreatBlockScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aBlockingThreatOpensTheSecurityBlockScreen() = runBlocking<Unit> {
        // The reactions as the remote config set them (kept locally); root and USB-debug blocking off (this JVM may run as root).
        SharedPreferencesStore.commitValueForKey(preferences(), TalsecStatesKey, """[{"key":"talsec_hook","state":"block"}]""")
        SharedPreferencesStore.commitValueForKey(preferences(), RootedDeviceKey, false)
        SharedPreferencesStore.commitValueForKey(preferences(), UsbWifiDebugKey, false)
        val controller = Robolectric.buildActivity(BibitActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        // Past the host's 600 ms navigation debounce (a phone's clock counts from boot).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val listener = TalsecInitializer()
        // Its start stops at the receiver's action, a hidden string that nothing decodes.
        runCatching { listener.initialize(app) }

        listener.onHookDetected()

        val navController = controller.get().navController.value!!
        val end = System.currentTimeMillis() + 10_000
        while (navController.currentDestination?.id != R.id.security_blocking_fragment && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }
        assertEquals(R.id.security_blocking_fragment, navController.currentDestination?.id)
        // The web container is gone from under it: back does not return to the page.
        assertEquals(null, navController.previousBackStackEntry)
        controller.destroy()
    }
}
