// Stands in for OneSignal 5, a push service that is not rebuilt: its notifications module needs
// firebase-messaging, which clashes with the Firebase stand-ins (see README). It records what the
// app hands it; members are those the app calls, under the names it calls them by.
package com.onesignal

import android.content.Context
import com.onesignal.notifications.INotificationClickListener
import com.onesignal.user.subscriptions.IPushSubscription
import java.util.concurrent.CopyOnWriteArrayList

object OneSignal {
    @Volatile var appId: String? = null
        private set
    @Volatile var externalId: String? = null
        private set

    @JvmStatic
    fun initWithContext(context: Context, appId: String) {
        this.appId = appId
    }

    @JvmStatic
    fun login(externalId: String) {
        this.externalId = externalId
    }

    @JvmStatic
    fun logout() {
        externalId = null
    }

    val notifications = Notifications()
    val user = User()

    class Notifications {
        val clickListeners = CopyOnWriteArrayList<INotificationClickListener>()
        fun addClickListener(listener: INotificationClickListener) {
            clickListeners += listener
        }
    }

    class User {
        val pushSubscription = IPushSubscription()
    }
}
