/*
 * Data-class wrapper whose accept forwards the stored analytics event to the callback's onEvent.
 */
package invite.action

import com.syvidex.shared.analytics.event.base.Event

data class TrackAnalytics(private val event: Event) : CallbackAction by TrackEventAction(event)
