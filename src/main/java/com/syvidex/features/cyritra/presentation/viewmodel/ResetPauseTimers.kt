/*
 * A (Boolean) -> Unit that ignores its argument and only runs callback.
 */
package com.syvidex.features.cyritra.presentation.viewmodel

class ResetPauseTimers(
    private val callback: () -> Unit
) : (Boolean) -> Unit {

    override fun invoke(pause: Boolean) {
        callback()
    }
}
