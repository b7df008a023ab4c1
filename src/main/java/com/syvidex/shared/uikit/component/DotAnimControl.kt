package com.syvidex.shared.uikit.component

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes

/**
 * Animates trailing dots after a text ("Loading", "Loading.", … up to three dots), one step per
 * tick, reporting each frame to [callback] until [stop].
 */
class DotAnimControl(private val minDots: Int, private val callback: Callback) {
    private val handler = Handler(Looper.getMainLooper())
    private var text: String = ""
    private var dots = minDots

    private val tick = object : Runnable {
        override fun run() {
            callback.onDotAnimUpdate(text + ".".repeat(dots))
            dots = if (dots >= MAX_DOTS) minDots else dots + 1
            handler.postDelayed(this, INTERVAL_MS)
        }
    }

    fun start(context: Context, @StringRes textRes: Int) {
        stop()
        text = context.getString(textRes)
        dots = minDots
        handler.post(tick)
    }

    fun stop() {
        handler.removeCallbacks(tick)
    }

    companion object {
        private const val MAX_DOTS = 3
        private const val INTERVAL_MS = 400L

        interface Callback {
            fun onDotAnimUpdate(text: CharSequence)
        }
    }
}
