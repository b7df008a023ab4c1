/*
 * Applies root-check results. If the state asks to exit, the process ends immediately. Otherwise
 * the USB state receiver is unregistered when the type is "root" and registered for any other
 * type.
 */
package com.syvidex.bibitid.ui

import rootcheck.RootCheckState
import kotlin.system.exitProcess

internal class RootCheckObserver(
    private val activity: BibitActivity
) : (RootCheckState) -> Unit {

    override fun invoke(state: RootCheckState) {
        state.run {
            if (shouldExit) {
                // Force close the app
                exitProcess(status = 0)
            }

            // Reading the lazy value here creates the receiver on first use in either branch.
            if (type != "root") {
                activity.usbStateReceiverLazy.value.register(activity)
            } else {
                activity.usbStateReceiverLazy.value.unregister(activity)
            }
        }
    }
}
