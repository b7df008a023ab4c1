/*
 * Forwards each error or message to every tracker in the given list, in list order. An empty list
 * makes both calls do nothing.
 */
package com.syvidex.bibitid.module

import com.syvidex.core.tracker.BaseTracker
import com.syvidex.core.tracker.ExternalTracker

class CompositeExternalTracker(
    private val trackers: List<BaseTracker>
) : ExternalTracker {

    override fun trackError(throwable: Throwable) {
        trackers.forEach { it.trackError(throwable) }
    }

    override fun trackMessage(message: String) {
        trackers.forEach { it.trackMessage(message) }
    }

}
