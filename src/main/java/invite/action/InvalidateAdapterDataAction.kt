package invite.action

/**
 * Id 0: invalidates the InviteBottomSheet's adapter data.
 */
object InvalidateAdapterDataAction : SheetAction by InviteSheetAction(0)
