/*
 * On API 33 and later, back goes to the navigator first; only when it declines does the idle timer
 * stop and the flow finish.
 */
package com.syvidex.bibitid.ui

import android.window.OnBackInvokedCallback
import androidx.annotation.RequiresApi

@RequiresApi(33)
class BibitBackHandler(private val activity: BibitActivity) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        if (!activity.navigator.handleBack()) {
            activity.sessionViewModel.stopAppIdleTimer()
            activity.navigator.finishFlow()
        }
    }
}
