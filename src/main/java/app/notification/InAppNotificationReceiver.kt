/*
 * On an ACTION_CLEVERTAP_INITIALIZED broadcast, passes the given DataSender to y on every
 * CleverTapAPI instance; a shared flag makes repeated register or unregister calls no-ops.
 */
package app.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.syvidex.core.utils.extensions.ContextExt.registerBroadcastReceiver
import com.syvidex.shared.analytics.domain.DataSender
import com.clevertap.android.sdk.CleverTapAPI

internal class InAppNotificationReceiver(private val inAppNotificationListener: DataSender) :
    BroadcastReceiver() {

    private var registered = false

    fun register(context: Context) {
        if (!registered) {
            context.registerBroadcastReceiver(this, IntentFilter("ACTION_CLEVERTAP_INITIALIZED"))
            registered = true
        }
    }

    fun unregister(context: Context) {
        if (registered) {
            // The flag guard matters because unregisterReceiver throws IllegalArgumentException
            // for a receiver that is not registered.
            context.unregisterReceiver(this)
            registered = false
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val virtualTable = CleverTapAPI.getInstances().values.iterator()
        while (virtualTable.hasNext()) {
            virtualTable.next()
                .y(inAppNotificationListener)
        }
    }
}
