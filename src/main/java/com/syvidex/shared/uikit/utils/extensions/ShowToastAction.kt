/*
 * Shows a toast with a preset message and duration when invoked, using the context that
 * withSafeContext hands to its block.
 */
package com.syvidex.shared.uikit.utils.extensions

import androidx.fragment.app.Fragment

class ShowToastAction(
    private val fragment: Fragment,
    private val message: String,
    private val duration: Int
) : (() -> Unit) {
    override fun invoke() {
        // A new action is built on each call.
        val showAction = ShowToastMessageAction(message, duration)
        fragment.withSafeContext { context ->
            showAction(context)
        }
    }
}
