// Stands in for Firebase Analytics, an analytics service that is not rebuilt: it records the events
// and user properties that the app hands it so that a test can read them.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAnalytics private constructor() {
    class LoggedEvent(val name: String, val params: Bundle?)

    val events = CopyOnWriteArrayList<LoggedEvent>()
    val userProperties = ConcurrentHashMap<String, String>()
    var userId: String? = null
        private set

    fun logEvent(name: String, params: Bundle?) {
        events += LoggedEvent(name, params)
    }

    fun setUserId(id: String?) {
        userId = id
    }

    fun setUserProperty(name: String, value: String?) {
        if (value == null) userProperties.remove(name) else userProperties[name] = value
    }

    companion object {
        private val shared by lazy { FirebaseAnalytics() }

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = shared
    }
}

/** Builds an event's parameters. */
class ParametersBuilder {
    val bundle = Bundle()
}
