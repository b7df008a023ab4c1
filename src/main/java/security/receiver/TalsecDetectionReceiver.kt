/*
 * Listens on the app-local broadcast manager for one detection action and forwards each broadcast
 * to one of two callbacks. The registered flag turns repeated register or unregister calls into
 * no-ops, so the two calls must be paired on the same instance.
 */
package security.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class TalsecDetectionReceiver(
    private val forceClose: () -> Unit,
    private val onDetected: () -> Unit,
) : BroadcastReceiver() {
    private var registered = false

    fun register(context: Context) {
        if (registered) return

        LocalBroadcastManager.getInstance(context).registerReceiver(
            this,
            IntentFilter(ACTION_TALSEC_DETECTED)
        )
        registered = true
    }

    fun unregister(context: Context) {
        if (!registered) return

        LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
        registered = false
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // With extras present, forceClose runs only when EXTRA_FORCE_CLOSE is true. A false or
        // absent flag, or an intent with no extras or no intent at all, calls onDetected.
        intent?.extras?.run {
            if (getBoolean(EXTRA_FORCE_CLOSE)) {
                forceClose.invoke()
            } else {
                onDetected.invoke()
            }
        } ?: onDetected.invoke()
    }

    private companion object {
        const val ACTION_TALSEC_DETECTED = "ACTION_TALSEC_DETECTED"
        const val EXTRA_FORCE_CLOSE = "EXTRA_FORCE_CLOSE"
    }
}
