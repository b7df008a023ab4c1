/*
 * Singleton that updates the count and reveals the contact list once, through id 3.
 */
package invite.action

object SetupListAction : SheetAction by InviteSheetAction(3)
