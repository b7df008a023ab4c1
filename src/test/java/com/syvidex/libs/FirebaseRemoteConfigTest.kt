package com.syvidex.libs

import android.os.Looper
import com.syvidex.shared.remoteConfig
import com.syvidex.libs.firebase.module.IS_FIREBASE_REMOTE_CONFIG_ACTIVATED
import com.syvidex.libs.firebase.utils.extensions.FirebaseRemoteConfigExt
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Remote Config as the app's start sets it up (firebaseModule on the app's Koin). */
@RunWith(RobolectricTestRunner::class)
class FirebaseRemoteConfigTest {
    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(20) }

    @Test
    fun theStartActivatesTheConfigAndFetchesAgainWhenKeysChange() = runBlocking {
        val remoteConfig = remoteConfig()
        // The flag is written on the IO dispatcher once the fetch completes: read it again, as the app does, until it turns.
        var activated = false
        for (attempt in 1..50) {
            idle()
            activated = GlobalContext.get().get<Deferred<Boolean>>(named(IS_FIREBASE_REMOTE_CONFIG_ACTIVATED)).await()
            if (activated) break
        }
        assertEquals(true, activated)

        // A value published after the start is active only if the app fetched again on the update.
        remoteConfig.publish(mapOf("android_biometric_version" to "2"))
        idle()
        assertEquals(2L, with(FirebaseRemoteConfigExt) { remoteConfig.getLongValue("android_biometric_version") })
    }
}
