/*
 * Action that turns the delegate's screenshot detector on or off, using the flag captured at
 * construction.
 */
package com.syvidex.features.recap.model

import com.syvidex.features.recap.ui.delegate.RecapDelegateImpl

data class SetScreenshotDetectorState(private val isEnabled: Boolean) : RecapAction() {
    override fun apply(uiDelegate: RecapDelegateImpl) {
        uiDelegate.toggleScreenshotDetector(isEnabled)
    }

}
