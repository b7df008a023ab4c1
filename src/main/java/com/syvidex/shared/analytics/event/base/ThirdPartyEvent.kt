/*
 * Base class for events that log themselves through the event logger and Firebase use cases. They
 * also carry a separate fbEventName.
 */
package com.syvidex.shared.analytics.event.base

import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseEventLogger

abstract class ThirdPartyEvent constructor(
    override val eventName: String,
    open val fbEventName: String
) : Event(eventName) {
    abstract fun log(facebookUseCase: FirebaseEventLogger, firebaseUseCase: FirebaseAnalyticsUseCase)
}
