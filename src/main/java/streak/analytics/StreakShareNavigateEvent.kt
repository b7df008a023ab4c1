/*
 * A navigation event for the streak share modal that records its origin in the data map, with a
 * null origin sent as an empty string.
 */
package streak.analytics

import com.syvidex.shared.analytics.event.base.NavigateEvent

class StreakShareNavigateEvent(
    @Transient val from: String?,
) : NavigateEvent(
    page = "streak",
    url = "",
    view = "streak_modal_share",
    data = hashMapOf(
        "from" to (from ?: ""),
    ),
) {
  /**
   * Equality uses only from.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StreakShareNavigateEvent) return false

    if (from != other.from) return false

    return true
  }

  override fun hashCode(): Int {
    // A null from hashes to 0 through Kotlin's nullable hashCode extension.
    return from.hashCode()
  }

  override fun toString(): String {
    return "StreakModalShareNavigateEvent(from=$from)"
  }
}
