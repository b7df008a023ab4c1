/*
 * Holds the pending callback action, the search filter text and the selected contact count.
 */
package invite.action

data class InviteUiState(
    val action: CallbackAction,
    val filter: String = "",
    val selectedContactCount: Int = 0,
)
