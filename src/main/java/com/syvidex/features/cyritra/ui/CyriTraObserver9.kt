package com.syvidex.features.cyritra.ui

/** Stops the app idle timer on `true`, starts it on `false`. */
internal class CyriTraObserver9(private val fragment: CyriTraFragment) : (Boolean) -> Unit {
    override fun invoke(disable: Boolean) {
        // Each event only calls stop or start; nothing here checks whether the timer is already
        // running.
        if (disable) fragment.appIdleViewModel.stopAppIdleTimer()
        else fragment.appIdleViewModel.startAppIdleTimer()
    }
}
