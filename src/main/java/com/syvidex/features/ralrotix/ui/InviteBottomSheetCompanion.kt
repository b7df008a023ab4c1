/*
 * Holds the delay, 3000, that DelayedAction's type 0 passes to the close callback.
 */
package com.syvidex.features.ralrotix.ui

object InviteBottomSheetCompanion {
    internal const val TOAST_DELAY = 3000L
}
