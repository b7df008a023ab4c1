package com.syvidex.features.security

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.gms.common.ConnectionResult
import com.syvidex.bibitid.R
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.features.cyritra.ui.AppPage
import com.syvidex.features.security.initializer.TalsecInitializer
import com.syvidex.features.security.model.RootedDeviceKey
import com.syvidex.features.security.model.TalsecStatesKey
import com.syvidex.features.security.model.UsbWifiDebugKey
import com.syvidex.features.security.ui.SecurityBlockingFragment
import com.syvidex.shared.preferences
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import security.config.ThreatDetected

/**
 * Through the app's start: a threat the RASP SDK reports becomes BibitActivity's security state ThreatDetected with
 * the reaction the remote config sets: a "block" threat keeps the app open, and the block screen shows its message.
 */
@RunWith(RobolectricTestRunner::class)
class SecurityViewModelTest {
    private val page = AppPage()

    @After
    fun stop() = page.close()

    @Test
    fun aBlockThreatBecomesTheSecurityStateAndTheBlockScreenShowsItsMessage() {
        runBlocking {
            SharedPreferencesStore.commitValueForKey(preferences(), TalsecStatesKey,
                """[{"key":"talsec_hook","state":"block","block_message":"Hooking found"}]""")
            // Rooted-device and USB-debug blocking off (this JVM may run as root), as the remote config may set them.
            SharedPreferencesStore.commitValueForKey(preferences(), RootedDeviceKey, false)
            SharedPreferencesStore.commitValueForKey(preferences(), UsbWifiDebugKey, false)
        }
        val activity = page.start().activity
        // Past the host's 600 ms navigation debounce.
        page.idle(1000)
        val listener = TalsecInitializer()
        // Its start stops at the receiver's action, a hidden string that nothing decodes.
        runBlocking { runCatching { listener.initialize(RuntimeEnvironment.getApplication()) } }

        listener.onHookDetected()

        page.await("the block screen") { activity.navController.value!!.currentDestination?.takeIf { it.id == R.id.security_blocking_fragment } }
        val threat = activity.securityViewModel.securityState.value as ThreatDetected
        assertEquals("talsec_hook", threat.key)
        assertFalse(threat.isForceClose)
        page.await("the block screen's view") {
            activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
                .filterIsInstance<SecurityBlockingFragment>().singleOrNull()?.view
        }
        assertEquals("Hooking found", activity.findViewById<TextView>(com.syvidex.features.security.R.id.UrlTextView).text.toString())
    }

    /** A security-provider failure that Play services can resolve, reported while the app is open, shows their dialog. */
    @Test
    fun aResolvableProviderFailureOnTheOpenAppShowsThePlayServicesDialog() {
        val activity = page.start().activity
        activity.securityStatusViewModel.onProviderInstallFailed(ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED, null)
        assertNotNull(page.await("the Play services dialog") { activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull() })
    }
}
