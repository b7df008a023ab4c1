package com.syvidex.shared.uikit.utils.extensions

import android.util.DisplayMetrics
import androidx.fragment.app.FragmentActivity

object NavigationBarHelper {

    /**
     * Checks whether the device has a navigation bar visible
     *
     * @param activity the current active activity
     * @return whether navigation bar exists
     */
    fun hasNavigationBar(activity: FragmentActivity): Boolean {
        // Compares the full display size with the size left for the app. Any missing pixels in
        // either axis count as a navigation bar.
        val display = activity.windowManager.defaultDisplay
        val realMetrics = DisplayMetrics().also { display.getRealMetrics(it) }
        val realHeight = realMetrics.heightPixels
        val realWidth = realMetrics.widthPixels

        val metrics = DisplayMetrics().also { display.getMetrics(it) }
        val availableHeight = metrics.heightPixels
        val availableWidth = metrics.widthPixels

        val widthPadding = realWidth - availableWidth
        val heightPadding = realHeight - availableHeight

        // For example, a real size of 1080x2400 and an available size of 1080x2280 gives a height
        // padding of 120, so this returns true.
        return widthPadding > 0 || heightPadding > 0
    }
}
