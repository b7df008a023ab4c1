/*
 * Gives one short vibration pulse per message, via VibrationEffect on Android O and later and the
 * older pattern overload below that; a null vibrator does nothing, and no result is sent.
 */
package com.syvidex.features.cyritra.method.main.handler

import android.os.Build
import android.os.Vibrator
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import state.VibrationResult
import android.os.VibrationEffect
import com.syvidex.core.utils.BuildUtils
import org.json.JSONObject

class VibrationHandler(private val vibrator: Vibrator?) : HandlerBase() {

    companion object {
        /**
         * Zero ms of delay, then 100 ms of vibration; the -1 passed with it means the pattern does
         * not repeat.
         */
        private val vibrationPattern = longArrayOf(0, 100)
    }

    override val state: HandlerState = VibrationResult()

    override fun handle(id: String, json: JSONObject?) {
        if (BuildUtils.getOSApiLevel() >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(VibrationEffect.createWaveform(vibrationPattern, -1))
        } else {
            vibrator?.vibrate(vibrationPattern, -1)
        }
    }
}
