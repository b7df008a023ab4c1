// Stands in for OneSignal's push subscription (see com/onesignal/OneSignal.kt): observers hear
// each change that `change` makes, as OneSignal reports a new subscription id.
package com.onesignal.user.subscriptions

import java.util.concurrent.CopyOnWriteArrayList

class PushSubscriptionState(val id: String)

class PushSubscriptionChangedState(val previous: PushSubscriptionState, val current: PushSubscriptionState)

interface IPushSubscriptionObserver {
    fun onPushSubscriptionChange(state: PushSubscriptionChangedState)
}

class IPushSubscription {
    val observers = CopyOnWriteArrayList<IPushSubscriptionObserver>()
    var id: String = ""
        private set

    fun addObserver(observer: IPushSubscriptionObserver) {
        observers += observer
    }

    fun removeObserver(observer: IPushSubscriptionObserver) {
        observers -= observer
    }

    fun change(newId: String) {
        val state = PushSubscriptionChangedState(PushSubscriptionState(id), PushSubscriptionState(newId))
        id = newId
        observers.forEach { it.onPushSubscriptionChange(state) }
    }
}
