package invite.action

/**
 * Id 0: hides the InviteBottomSheet.
 */
object HideSheetAction : SheetAction by InviteSheetAction(0)
