/*
 * Singleton that invalidates sheet adapter data through InviteSheetAction id 4.
 */
package invite.action

object RefreshAction : SheetAction by InviteSheetAction(4)
