/*
 * Stores one window-fitting setting and applies it to an activity when invoked.
 */
package com.syvidex.shared.uikit.utils.extensions

import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity

internal class HideSystemBarsAction(
    private val hideSystemBars: Boolean
) : ((FragmentActivity) -> Unit) {
    override fun invoke(activity: FragmentActivity) {
        // The flag is passed through unchanged, so true keeps content inside the bars.
        WindowCompat.setDecorFitsSystemWindows(activity.window, hideSystemBars)
    }
}
