// Stands in for Firebase Cloud Messaging, a push service that is not rebuilt: it hands out a
// registration token, made per process until it is deleted, and the service and message types
// that the app's push receiver extends.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import java.util.UUID

class FirebaseMessaging private constructor() {
    @Volatile
    private var currentToken: String? = null

    val token: Task<String>
        get() = Tasks.forResult(synchronized(this) { currentToken ?: UUID.randomUUID().toString().also { currentToken = it } })

    fun deleteToken(): Task<Void?> {
        currentToken = null
        return Tasks.forResult(null)
    }

    companion object {
        internal val instance by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}

val Firebase.messaging: FirebaseMessaging
    get() = FirebaseMessaging.instance

/** A push message; `a` is its raw bundle, under the name the app reads it by. */
class RemoteMessage(@JvmField val a: Bundle) {
    val data: MutableMap<String, String> by lazy {
        a.keySet().filterNot { it.startsWith("google.") }.associateWith { a.getString(it).orEmpty() }.toMutableMap()
    }

    /** 1 high, 2 normal, 0 unknown, as the delivered priority. */
    val priority: Int
        get() = when (a.getString("google.delivered_priority") ?: a.getString("google.priority")) {
            "high" -> 1
            "normal" -> 2
            else -> 0
        }
}

abstract class FirebaseMessagingService : Service() {
    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
