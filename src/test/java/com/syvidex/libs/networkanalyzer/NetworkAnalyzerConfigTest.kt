package com.syvidex.libs.networkanalyzer

import android.os.Looper
import appinfo.AppConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.syvidex.libs.firebase.module.firebaseModule
import com.syvidex.libs.firebase.module.SET_FIREBASE_REMOTE_CONFIG
import com.syvidex.libs.networkanalyzer.domain.NetworkAnalyzerConfigRepository
import com.syvidex.libs.networkanalyzer.module.networkAnalyzerModule
import com.syvidex.shared.startTestKoin
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NetworkAnalyzerConfigTest {
    @After
    fun stop() {
        stopKoin()
        // The module's update listener would outlive this test's Koin.
        FirebaseRemoteConfig.getInstance().reset()
    }

    @Test
    fun thePublishedConfigIsReadOnceAndKeptLocally() = runBlocking {
        FirebaseRemoteConfig.getInstance().publish(mapOf("network_analyzer" to """{"is_enabled":false,"is_ping_enabled":false}"""))
        startTestKoin(
            AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1"),
            firebaseModule,
            networkAnalyzerModule,
            module {
                single { Gson() }
                single<(Boolean) -> Unit>(named(SET_FIREBASE_REMOTE_CONFIG)) { { _: Boolean -> } }
            },
        )
        shadowOf(Looper.getMainLooper()).idle()
        val config = GlobalContext.get().get<NetworkAnalyzerConfigRepository>().getConfig()
        assertEquals(false, config.isEnabled)
        assertEquals(false, config.isPingEnabled)
        assertEquals(true, config.isTracerouteEnabled)

        // Local first: a later publish does not change what the analyzer reads until a sync.
        FirebaseRemoteConfig.getInstance().publish(mapOf("network_analyzer" to """{"is_enabled":true}"""))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, GlobalContext.get().get<NetworkAnalyzerConfigRepository>().getConfig().isEnabled)
    }
}
