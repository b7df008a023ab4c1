/*
 * Sends a ThirdPartyEvent through the injected analytics wrapper under its fbEventName. The
 * mapper's map is copied into a new Bundle per call, and nothing happens when the wrapper is null.
 */
package com.syvidex.shared.analytics.domain

import com.facebook.appevents.AppEventsLogger as FirebaseAnalyticsWrapper
import android.os.Bundle
import com.syvidex.shared.analytics.event.base.ThirdPartyEvent

class FirebaseEventLogger(
    val firebaseAnalytics: FirebaseAnalyticsWrapper?,
    private val createNewBundle: () -> Bundle
) {
    fun logThirdPartyEvent(event: ThirdPartyEvent, customMapper: (ThirdPartyEvent) -> HashMap<String, Any>) {
        // Integer values keep their type, everything else is sent as a string
        firebaseAnalytics?.run {
            logEvent(
                event.fbEventName,
                createNewBundle().apply {
                    customMapper.invoke(event).forEach {
                        // Values that are not Int are stringified with toString(), so a null value
                        // becomes "null".
                        if (it.value is Int) putInt(it.key, it.value as Int)
                        else putString(it.key, it.value.toString())
                    }
                }
            )
        }
    }
}
