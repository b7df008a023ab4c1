/*
 * Singleton that starts the contacts loader through InviteSheetAction id 1.
 */
package invite.action

object LoadContactsAction : SheetAction by InviteSheetAction(1)
