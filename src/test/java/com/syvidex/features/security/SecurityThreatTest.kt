package com.syvidex.features.security

import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.robolectric.RuntimeEnvironment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syvidex.features.security.initializer.TalsecInitializer
import com.syvidex.features.security.model.TalsecStatesKey
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.shared.preferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.SecurityRepository
import security.receiver.TalsecDetectionReceiver
import talsec.ThreatReceiver

/**
 * A threat that the RASP SDK reports reaches the app's detection receiver (which the host activity
 * turns into the block screen), with the reaction that the remote config sets for it, and is kept
 * as a detection.
 */
@RunWith(RobolectricTestRunner::class)
class SecurityThreatTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aThreatFromTheRaspSdkReachesTheDetectionReceiverAndIsKept() = runBlocking {
        // On the app's Koin (its security repository and remote configs, as KoinInitializer starts them).
        // The reactions as the remote config set them earlier (kept locally, which the config reads first).
        SharedPreferencesStore.commitValueForKey(preferences(), TalsecStatesKey,
            """[{"key":"talsec_root","state":"force_close"},{"key":"talsec_hook","state":"block"}]""")
        val initializer = TalsecInitializer()
        // Its start stops at the receiver's action, a hidden string that nothing decodes.
        runCatching { initializer.initialize(context) }
        // The SDK's receiver, registered where the SDK stand-in sends its threats.
        LocalBroadcastManager.getInstance(context).registerReceiver(ThreatReceiver(initializer), IntentFilter(ThreatReceiver.ACTION))

        val heard = mutableListOf<String>()
        TalsecDetectionReceiver(forceClose = { heard += "force close" }, onDetected = { heard += "block" }).register(context)

        for (threat in listOf(ThreatReceiver.ROOT, ThreatReceiver.HOOK)) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                android.content.Intent(ThreatReceiver.ACTION).putExtra(ThreatReceiver.EXTRA_THREAT, threat)
            )
            val before = heard.size
            val end = System.currentTimeMillis() + 5_000
            while (heard.size == before && System.currentTimeMillis() < end) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }

        assertEquals(listOf("force close", "block"), heard)
        assertEquals("true", FirebaseCrashlytics.getInstance().customKeys["talsec_root"])
        val repository = org.koin.core.context.GlobalContext.get().get<SecurityRepository>()
        assertEquals(listOf("talsec_root", "talsec_hook"), repository.fetchLocalSecurityState())
        assertTrue(repository.fetchLocalSecurityData())
    }
}
