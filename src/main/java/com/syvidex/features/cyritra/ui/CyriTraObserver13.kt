package com.syvidex.features.cyritra.ui

import security.config.SecurityStatus

/**
 * Copies the active flag of the security state to the web view; when the state is not
 * active, launches [CyriTraObserver13Suspend] on the main view model.
 */
internal class CyriTraObserver13(private val fragment: CyriTraFragment) : (SecurityStatus) -> Unit {
    override fun invoke(state: SecurityStatus) {
        // Runs before the early return, so the web view mirrors the flag in both states; with no
        // binding this step does nothing.
        fragment.binding?.webView?.active = state.secure
        if (state.secure) return

        // A new deep link is built on every inactive event, so repeated inactive states launch
        // repeatedly.
        fragment.navViewModel.navigate {
            CyriTraObserver13Suspend(fragment)()
        }
    }
}
