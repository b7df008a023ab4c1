/*
 * A click analytics event named streak_entry_action that carries the given action.
 */
package streak.analytics

import com.syvidex.shared.analytics.event.base.ActionEvent

class StreakEntryActionEvent(
    @Transient override val action: String,
) : ActionEvent(
    eventName = "streak_entry_action",
    action = action,
    trigger = "click",
) {
  companion object StreakEventCompanion
}
