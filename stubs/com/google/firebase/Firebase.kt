// Stands in for Firebase's core (firebase-common), which is not served as one consistent set with
// the products the app uses (Remote Config is not served at all). Only the members the app calls.
package com.google.firebase

import android.content.Context

/** Entry point of the Kotlin extensions (`Firebase.remoteConfig`, `Firebase.messaging`, …). */
object Firebase

class FirebaseOptions internal constructor(
    val applicationId: String,
    val apiKey: String,
    val databaseUrl: String,
    val gcmSenderId: String,
    val storageBucket: String,
    val projectId: String,
)

/** FirebaseOptions.Builder, under the names the app calls it by. */
class o_2 {
    private var applicationId = ""
    private var apiKey = ""
    private var databaseUrl = ""
    private var gcmSenderId = ""
    private var storageBucket = ""
    private var projectId = ""

    fun c(value: String) = apply { applicationId = value }
    fun b(value: String) = apply { apiKey = value }
    fun d(value: String) = apply { databaseUrl = value }
    fun e(value: String) = apply { gcmSenderId = value }
    fun g(value: String) = apply { storageBucket = value }
    fun f(value: String) = apply { projectId = value }
    fun a() = FirebaseOptions(applicationId, apiKey, databaseUrl, gcmSenderId, storageBucket, projectId)
}

class FirebaseApp private constructor(val applicationContext: Context, val options: FirebaseOptions) {
    companion object {
        @Volatile
        private var default: FirebaseApp? = null

        /** Initializes the default app once; later calls give the same app. */
        @JvmStatic
        fun initializeApp(context: Context, options: FirebaseOptions): FirebaseApp = synchronized(this) {
            default ?: FirebaseApp(context.applicationContext, options).also { default = it }
        }

        @JvmStatic
        fun getInstance(): FirebaseApp =
            default ?: throw IllegalStateException("Default FirebaseApp is not initialized in this process")
    }
}
