/*
 * Singleton that shows the sheet's empty-data state through InviteSheetAction id 2.
 */
package invite.action

object ShowSheetAction : SheetAction by InviteSheetAction(2)
