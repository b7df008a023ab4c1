package com.syvidex.shared.analytics

import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseEventLogger
import com.syvidex.shared.analytics.event.InitiatePurchaseEvent
import com.syvidex.shared.analytics.event.base.ActionEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnalyticsEventsTest {
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).apply { events.clear() }
    private val firebaseUseCase = FirebaseAnalyticsUseCase(firebaseAnalytics) { Bundle() }

    private class ClickEvent : ActionEvent("click_buy", action = "click", trigger = "button", url = "https://bibit.id/buy")

    @Test
    fun anActionEventReachesFirebaseWithItsFields() {
        firebaseUseCase.logAction(ClickEvent())

        // The app's start may log its own events meanwhile.
        val logged = firebaseAnalytics.events.single { it.name == "click_buy" }
        assertEquals("click", logged.params!!.getString("action"))
        assertEquals("button", logged.params!!.getString("trigger"))
        assertEquals("https://bibit.id/buy", logged.params!!.getString("url"))
        assertEquals("click", logged.params!!.getString("user_action"))
    }

    @Test
    fun aPurchaseStartReachesFirebaseWithCurrencyAndValue() {
        // Facebook's logger is null here as in the module when the SDK is not set up.
        InitiatePurchaseEvent(currency = null, revenue = 25_000L)
            .log(FirebaseEventLogger(null as AppEventsLogger?) { Bundle() }, firebaseUseCase)

        val logged = firebaseAnalytics.events.single { it.name == "begin_checkout" }
        assertEquals("IDR", logged.params!!.getString("currency"))
        assertEquals(25_000L, logged.params!!.getLong("value"))
    }
}
