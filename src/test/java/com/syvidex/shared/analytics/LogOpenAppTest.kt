package com.syvidex.shared.analytics

import android.os.Bundle
import appinfo.AppConfig
import com.google.firebase.analytics.FirebaseAnalytics
import com.syvidex.core.tracker.ExternalTracker
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.libs.appsflyer.wrapper.AppsFlyerLibWrapper
import com.syvidex.libs.sentry.tracker.SentryTracker
import com.syvidex.shared.analytics.domain.CleverTapAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseEventLogger
import com.syvidex.shared.analytics.domain.LogOpenAppUseCase
import com.syvidex.shared.analytics.event.FirstOpenAppEvent
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.preferences
import com.syvidex.shared.session.data.local.datasource.OpenAppLocalDataSource
import com.syvidex.shared.session.data.repository.OpenAppRepositoryImpl
import com.syvidex.shared.session.domain.OpenAppUseCase
import com.syvidex.shared.startTestKoin
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LogOpenAppTest {
    private val appConfig = AppConfig("com.syvidex.bibitid", "test", 7, "1.7", "1")

    @After
    fun stop() = stopKoin()

    @Test
    fun theFirstOpenIsLoggedOnceWhateverTheUser() = runBlocking {
        startTestKoin(appConfig)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).apply { events.clear() }
        val appsFlyer = object : AppsFlyerLibWrapper {
            override fun logEvent(eventName: String, eventValues: Map<String, Any?>?) = Unit
        }
        val helper = AnalyticsHelper(
            appsFlyer,
            CleverTapAnalyticsUseCase(TrackerHelper(object : ExternalTracker {
                override fun trackError(throwable: Throwable) = Unit
                override fun trackMessage(message: String) = Unit
            })) { null },
            FirebaseEventLogger(null) { Bundle() },
            FirebaseAnalyticsUseCase(firebaseAnalytics) { Bundle() },
            SentryTracker(),
        )
        val openAppUseCase = OpenAppUseCase(appConfig, OpenAppRepositoryImpl(OpenAppLocalDataSource(preferences())))
        val useCase = LogOpenAppUseCase(helper, openAppUseCase) {
            FirstOpenAppEvent("device-1", "Pixel", "Google", "35", "15", 35, "1.7 (7)", "fresh_install", "secure")
        }

        useCase.checkFirstTimeOpenAppLogState("user-1")
        useCase.checkFirstTimeOpenAppLogState("user-1")
        useCase.checkFirstTimeOpenAppLogState("user-2")

        val opens = firebaseAnalytics.events.filter { it.name == "first_open_app" }
        assertEquals(1, opens.size)
        assertEquals("user-1", opens[0].params!!.getString("open_type"))
        assertEquals("device-1", opens[0].params!!.getString("device_identifier"))
        assertEquals("35", opens[0].params!!.getString("os_api_level"))
        assertEquals(listOf("user-2", "user-1"), openAppUseCase.repository.getOpenAppLoggedUsers())
    }
}
