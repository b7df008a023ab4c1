package invite.action

import com.syvidex.features.ralrotix.presentation.callback.BarengCallback
import com.syvidex.shared.analytics.event.base.Event

/** Wraps an [Event] into a [CallbackAction] usable in [InviteUiState]. */
class TrackEventAction(private val event: Event) : CallbackAction {
    /**
     * Forwards the wrapped event unchanged to the callback's onEvent.
     */
    override fun accept(callback: BarengCallback) = callback.onEvent(event)
}
