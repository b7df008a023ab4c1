/*
 * Hides the status and navigation bars of an activity when invoked, through an insets controller
 * built on the given view.
 */
package com.syvidex.shared.uikit.utils.extensions

import android.view.View
import androidx.core.view.WindowInsetsCompat.Type.systemBars
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity

internal class SystemBarsHideAction(private val view: View) : ((FragmentActivity) -> Unit) {
    override fun invoke(activity: FragmentActivity) {
        val controller = WindowInsetsControllerCompat(activity.window, view)
        controller.hide(systemBars())
        // A swipe from the edge then shows the bars only briefly before they hide again.
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}
