package streak.data

/** The streak the page asks to share; the share sheet gets it as JSON in its `args`. */
data class StreakData(
    val from: String = "",
    val countStreak: Int = 0,
    val bibitId: String? = null,
)
