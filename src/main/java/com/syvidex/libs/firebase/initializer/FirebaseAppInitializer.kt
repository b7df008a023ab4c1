/*
 * Loads keys through FirebaseAppKeys.init with a CipherDecryptor, builds Firebase options from
 * them and initializes the FirebaseApp, returning it synchronously; it declares no dependencies.
 */
package com.syvidex.libs.firebase.initializer

import android.content.Context
import encoding.CipherDecryptor
import com.syvidex.core.initializer.SyncInitializer
import com.syvidex.libs.firebase.keys.FirebaseAppKeys
import com.google.firebase.FirebaseApp
import com.google.firebase.o_2
import kotlinx.coroutines.runBlocking

class FirebaseAppInitializer : SyncInitializer<FirebaseApp>() {

    override fun dependencies(): List<Nothing> = emptyList()

    override fun initialize(context: Context): FirebaseApp {
        // runBlocking blocks the calling thread because initialize cannot suspend; the lazy
        // delegate runs init once, at the first key read below.
        val keys by lazy { runBlocking { FirebaseAppKeys.init(context, CipherDecryptor()) } }

        val options = o_2().apply {
            c(keys?.getMobileSdkAppId() ?: "")
            b(keys?.getCurrentKey() ?: "")
            d(keys?.getFirebaseUrl() ?: "")
            e(keys?.getProjectNumber() ?: "")
            g(keys?.getStorageBucket() ?: "")
            f(keys?.getProjectId() ?: "")
        }.a()
        return FirebaseApp.initializeApp(context, options)
    }
}
