package streakstate

/** What the streak share sheet does next; RequestPermission is also its idle state. */
sealed class ShareStreakState
data object Dismiss : ShareStreakState()
data object Download : ShareStreakState()
data object RequestPermission : ShareStreakState()
data object ShareFacebook : ShareStreakState()
data object ShareInstagram : ShareStreakState()
data object ShareOther : ShareStreakState()
data object ShareWhatsapp : ShareStreakState()
/** The outcome of a download: success selects the success text. */
data class Failed(val success: Boolean) : ShareStreakState()
