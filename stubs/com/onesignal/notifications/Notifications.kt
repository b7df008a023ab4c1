// Stands in for OneSignal's notification types (see com/onesignal/OneSignal.kt).
package com.onesignal.notifications

import androidx.core.app.NotificationCompat

interface INotificationClickListener {
    fun onClick(event: INotificationClickEvent)
}

interface INotificationClickEvent {
    val notification: INotification
}

interface INotification {
    val additionalData: org.json.JSONObject?
}

/** A notification about to be shown; the app may set an extender that styles it. */
interface IDisplayableMutableNotification : INotification {
    fun setExtender(extender: NotificationCompat.Extender?)
}

interface INotificationReceivedEvent {
    val notification: IDisplayableMutableNotification
}

interface INotificationServiceExtension {
    fun onNotificationReceived(event: INotificationReceivedEvent)
}
