package com.syvidex.features.liveness

import ai.advance.liveness.lib.Market
import ai.advance.sdk.GuardianSDK
import app.liveness.Detector.DetectionType
import app.liveness.k_2
import com.syvidex.shared.session.domain.SessionRepository
import kotlinx.coroutines.runBlocking
import liveness.LivenessApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The SDK start on the app's Koin, as KoinInitializer starts it. */
@RunWith(RobolectricTestRunner::class)
class LivenessSdkStartTest {
    @Test
    fun startSetsTheDetectionStepsAndBindsTheSessionUser() {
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
