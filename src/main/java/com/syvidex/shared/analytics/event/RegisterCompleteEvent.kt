/*
 * Describes a finished sign-up as a single shared instance with no parameters. In log, fbEventName
 * goes through the FirebaseEventLogger's firebaseAnalytics when that is non-null, and eventName
 * goes with an empty ParametersBuilder bundle through FirebaseAnalyticsUseCase.
 */
package com.syvidex.shared.analytics.event

import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseEventLogger
import com.syvidex.shared.analytics.event.base.ThirdPartyEvent
import com.google.firebase.analytics.ParametersBuilder

object RegisterCompleteEvent : ThirdPartyEvent(
    "sign_up",
    "fb_mobile_complete_registration"
) {

    override fun log(facebookUseCase: FirebaseEventLogger, firebaseUseCase: FirebaseAnalyticsUseCase) {
        facebookUseCase.firebaseAnalytics?.logEvent(fbEventName)
        firebaseUseCase.firebaseAnalytics.logEvent(eventName, ParametersBuilder().bundle)
    }
}
