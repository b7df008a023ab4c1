package invite.action

import com.syvidex.features.ralrotix.presentation.callback.BarengCallback

/** One step the invite screens take, applied to the screen that shows it. */
interface CallbackAction {
    fun accept(callback: BarengCallback)
}

/** A step of the invite list sheet. */
interface SheetAction : CallbackAction

/** A step of the contact-permission sheet. */
interface BarengAction : CallbackAction
