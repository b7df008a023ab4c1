/*
 * Re-submits the activity's current intent to the deeplink delegate when an event is consumed
 * under this key.
 */
package com.syvidex.bibitid.ui

import com.syvidex.core.utils.Event

class ObserveEventDeeplink(
    private val eventKey: String,
    private val activity: BibitActivity
) : (Event<Unit>) -> Unit {

    override fun invoke(event: Event<Unit>) {
        event.consume(eventKey)?.run {
            activity.deeplinkDelegate.handleUnhandledIntent(activity.intent)
        }
    }
}
