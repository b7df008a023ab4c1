/*
 * Base for commands that act on the recap UI delegate when applied.
 */
package com.syvidex.features.recap.model

import com.syvidex.features.recap.ui.delegate.RecapDelegateImpl

sealed class RecapAction {
    abstract fun apply(uiDelegate: RecapDelegateImpl)
}
