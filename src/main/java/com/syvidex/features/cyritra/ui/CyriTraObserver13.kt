package com.syvidex.features.cyritra.ui

import securitystate.SecurityActionEvent

/**
 * Copies the active flag of the security state to the web view; when the state is not
 * active, launches [CyriTraObserver13Suspend] on the main view model.
 */
internal class CyriTraObserver13(private val fragment: CyriTraFragment) : (SecurityActionEvent) -> Unit {
    override fun invoke(state: SecurityActionEvent) {
        // Runs before the early return, so the web view mirrors the flag in both states; with no
        // binding this step does nothing.
        fragment.binding?.webView?.active = state.isActive
        if (state.isActive) return

        // A new deep link is built on every inactive event, so repeated inactive states launch
        // repeatedly.
        fragment.mainViewModel.launchAndCollectAction {
            CyriTraObserver13Suspend(fragment)()
        }
    }
}
