package com.syvidex.features.liveness

import ai.advance.liveness.lib.Market
import ai.advance.sdk.GuardianSDK
import app.liveness.Detector.DetectionType
import app.liveness.k_2
import appinfo.AppConfig
import com.syvidex.features.liveness.api.module.LivenessApiModuleHolder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syvidex.libs.sentry.tracker.SentryTracker
import com.syvidex.shared.session.domain.SessionRepository
import com.syvidex.shared.session.module.SessionModule
import com.syvidex.shared.startTestKoin
import kotlinx.coroutines.runBlocking
import liveness.LivenessApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LivenessSdkStartTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun startSetsTheDetectionStepsAndBindsTheSessionUser() {
        startTestKoin(AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1"),
            SessionModule.getSessionModule(), LivenessApiModuleHolder.getLivenessApiModule(),
            module { single { SentryTracker() }; single { FirebaseRemoteConfig.getInstance() } })
        val koin = GlobalContext.get()
        runBlocking { koin.get<SessionRepository>().setUserId("user-9") }

        koin.get<LivenessApi>().initiate()

        val deadline = System.currentTimeMillis() + 5000
        while (GuardianSDK.userId != "user-9" && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals("user-9", GuardianSDK.userId)
        assertEquals(Market.Indonesia, k_2.market)
        assertEquals(listOf(DetectionType.POS_YAW, DetectionType.MOUTH, DetectionType.BLINK), k_2.c)
        assertEquals(15000L, k_2.e)
    }
}
