package com.syvidex.shared.analytics

import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.syvidex.core.tracker.ExternalTracker
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.shared.analytics.domain.CleverTapAnalyticsUseCase
import appinfo.AppConfig
import com.syvidex.shared.startTestKoin
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CleverTapEventsTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun eventsQueuedWhileCleverTapStartsReachIt() {
        startTestKoin(AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1"))
        val context = RuntimeEnvironment.getApplication()
        val cleverTap = CleverTapAPI.instanceWithConfig(context, CleverTapInstanceConfig.createInstance(context, "TEST-000-000-000Z", "token"))
        val tracker = TrackerHelper(object : ExternalTracker {
            override fun trackError(throwable: Throwable) = Unit
            override fun trackMessage(message: String) = Unit
        })
        val useCase = CleverTapAnalyticsUseCase(tracker) { cleverTap }

        useCase.dispatchEvent("open_home_tab", mapOf("url" to "https://bibit.id"))
        useCase.dispatchEvent("open_home_tab", useCase.jsonToMap(JSONObject("""{"action":"tap","data":{"x":"1"}}""")))

        val end = System.currentTimeMillis() + 10_000
        while (cleverTap.getCount("open_home_tab") < 2 && System.currentTimeMillis() < end) Thread.sleep(100)
        assertEquals(2, cleverTap.getCount("open_home_tab"))
    }
}
