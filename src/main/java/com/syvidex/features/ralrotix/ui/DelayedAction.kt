package com.syvidex.features.ralrotix.ui

import androidx.cardview.widget.CardView
import com.syvidex.shared.uikit.utils.extensions.ViewExt.setGone

/**
 * The callback type must match the type flag: a delay consumer for 0, a CardView supplier
 * otherwise; a mismatch fails at the cast.
 */
class DelayedAction(private val callback: Function<*>, private val type: Int) : Runnable {

    // Type 0 closes after the toast delay; any other type hides the card returned by the callback.
    override fun run() {
        when (type) {
            0 -> (callback as (delay: Long) -> Unit).invoke(InviteBottomSheetCompanion.TOAST_DELAY)
            else -> {
                val toastView: CardView? = (callback as () -> CardView?).invoke()
                // A null card is ignored.
                toastView?.setGone()
            }
        }
    }
}
