/*
 * Registers through a context extension for the USB state broadcast and hands each intent's extras
 * bundle, which may be null, to a single callback. A flag stops register and unregister from
 * acting twice.
 */
package security.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import com.syvidex.bibitid.ui.BibitActivity
import com.syvidex.core.utils.extensions.ContextExt.registerBroadcastReceiver

class UsbStateReceiver(
    private val onUsbStateChanged: (Bundle?) -> Unit,
) : BroadcastReceiver() {
    private var registered = false

    fun register(context: BibitActivity) {
        if (registered) return

        context.registerBroadcastReceiver(
            this,
            IntentFilter("android.hardware.usb.action.USB_STATE")
        )
        registered = true
    }

    fun unregister(context: Context) {
        if (!registered) return

        // Unregisters on the context passed in, so it should be the same activity that was passed
        // to register.
        context.unregisterReceiver(this)
        registered = false
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Passes the bundle as the callback argument, so a null intent or missing extras still
        // calls the callback, just with null.
        intent?.extras.run(onUsbStateChanged::invoke)
    }
}
