/*
 * Id 6 has no branch of its own, so it falls through and only updates the count text.
 */
package invite.action

object ResetAction : SheetAction by InviteSheetAction(6)
