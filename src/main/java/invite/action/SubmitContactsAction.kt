/*
 * Singleton that sends the selected contacts as JSON and dismisses the sheet, through id 5.
 */
package invite.action

object SubmitContactsAction : SheetAction by InviteSheetAction(5)
