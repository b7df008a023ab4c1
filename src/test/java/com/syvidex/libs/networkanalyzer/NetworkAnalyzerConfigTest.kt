package com.syvidex.libs.networkanalyzer

import android.os.Looper
import com.syvidex.libs.networkanalyzer.domain.NetworkAnalyzerConfigRepository
import com.syvidex.shared.remoteConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The analyzer's settings on the app's Koin: published in Remote Config, read once, then kept locally. */
@RunWith(RobolectricTestRunner::class)
class NetworkAnalyzerConfigTest {
    private fun publish(json: String) {
        remoteConfig().publish(mapOf("network_analyzer" to json))
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(20) }
    }

    @Test
    fun thePublishedConfigIsReadOnceAndKeptLocally() = runBlocking {
        publish("""{"is_enabled":false,"is_ping_enabled":false}""")
        val config = GlobalContext.get().get<NetworkAnalyzerConfigRepository>().getConfig()
        assertEquals(false, config.isEnabled)
        assertEquals(false, config.isPingEnabled)
        assertEquals(true, config.isTracerouteEnabled)

        // Local first: a later publish does not change what the analyzer reads until a sync.
        publish("""{"is_enabled":true}""")
        assertEquals(false, GlobalContext.get().get<NetworkAnalyzerConfigRepository>().getConfig().isEnabled)
    }
}
