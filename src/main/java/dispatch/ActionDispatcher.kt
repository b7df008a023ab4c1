package dispatch

import com.syvidex.features.ralrotix.presentation.callback.BarengCallback
import invite.action.CallbackAction

/** The invite screens' own steps: id 0 closes the screen (its back or close icon); id 1 is the idle state. */
class ActionDispatcher(private val id: Int) : CallbackAction {
    override fun accept(callback: BarengCallback) {
        if (id == 0) callback.close()
    }
}
