package streak.analytics

import com.syvidex.shared.analytics.event.base.ActionEvent

class StreakEntryActionEvent(
    @Transient override val action: String,
) : ActionEvent(
    nameData = "streak_entry_action",
    actionData = action,
    event_category = "click",
) {
  companion object StreakEventCompanion
}
