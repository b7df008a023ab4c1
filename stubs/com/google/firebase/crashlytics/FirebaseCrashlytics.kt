// Stands in for Firebase Crashlytics, a crash-reporting service that is not rebuilt: it records
// what the app hands it (logs, exceptions, custom keys) so that a test can read it.
package com.google.firebase.crashlytics

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseCrashlytics private constructor() {
    val logs = CopyOnWriteArrayList<String>()
    val recordedExceptions = CopyOnWriteArrayList<Throwable>()
    val customKeys = ConcurrentHashMap<String, String>()
    var userId: String? = null
        private set

    fun log(message: String) {
        logs += message
    }

    fun recordException(throwable: Throwable) {
        recordedExceptions += throwable
    }

    fun setUserId(identifier: String) {
        userId = identifier
    }

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    fun setCustomKey(key: String, value: Boolean) = setCustomKey(key, value.toString())

    companion object {
        private val shared by lazy { FirebaseCrashlytics() }

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = shared
    }
}
