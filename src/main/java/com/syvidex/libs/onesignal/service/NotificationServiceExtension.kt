/*
 * Handles each notification OneSignal reports as received by setting an extender on it.
 */
package com.syvidex.libs.onesignal.service

import androidx.camera.camera2.internal.i_2
import com.onesignal.notifications.INotificationReceivedEvent
import com.onesignal.notifications.INotificationServiceExtension

class NotificationServiceExtension : INotificationServiceExtension {
    override fun onNotificationReceived(event: INotificationReceivedEvent) {
        val msg = event.notification

        // The extender is created from the event itself together with the value 19.
        msg.setExtender(i_2(event, 19))
    }

}
