/*
 * Drops clicks that come less than intervalMillis after the last completed action, so quick
 * repeated taps run the action only once.
 */
package com.syvidex.shared.uikit.utils.extensions

import android.os.SystemClock
import android.view.View

class DebouncedClickListener(
    private val intervalMillis: Long,
    private val action: () -> Unit
) : View.OnClickListener {
    /**
     * Starting at zero lets the first click through.
     */
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastClickTime < intervalMillis) {
            return
        }

        action()
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
