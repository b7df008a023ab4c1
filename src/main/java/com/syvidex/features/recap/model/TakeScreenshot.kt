/*
 * Stateless action that asks the delegate to take a screenshot when applied.
 */
package com.syvidex.features.recap.model

import com.syvidex.features.recap.ui.delegate.RecapDelegateImpl

data object TakeScreenshot : RecapAction() {
    override fun apply(uiDelegate: RecapDelegateImpl) {
        uiDelegate.takeScreenshot()
    }
}
