package com.syvidex.core.utils.extensions

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import compat.ReceiverCompat

object ContextExt {
    fun Context.registerBroadcastReceiver(broadcastReceiver: BroadcastReceiver, intentFilter: IntentFilter) {
        // Tiramisu and newer go through ReceiverCompat; older versions use the plain two-argument
        // register.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverCompat.registerReceiver(this, broadcastReceiver, intentFilter)
        } else {
            this.registerReceiver(broadcastReceiver, intentFilter)
        }
    }
}
