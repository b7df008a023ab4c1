package com.syvidex.libs.firebase.initializer

import android.content.Context
import cipher.CipherDecryptor
import com.syvidex.core.initializer.SyncInitializer
import com.syvidex.libs.firebase.keys.FirebaseAppKeys
import com.google.firebase.FirebaseApp
import com.google.firebase.o_2
import kotlinx.coroutines.runBlocking

class FirebaseAppInitializer : SyncInitializer<FirebaseApp>() {

    override fun getDependencies(): List<Nothing> = emptyList()

    override fun initializeObject(context: Context): FirebaseApp {
        // Keys are decrypted lazily and synchronously, blocking the initializing thread until they
        // are ready.
        val keys by lazy { runBlocking { FirebaseAppKeys.init(context, CipherDecryptor()) } }

        // A missing key set or field falls back to an empty string, so initialization still
        // proceeds instead of throwing.
        val options = o_2().apply {
            c(keys?.mobileSdkAppId ?: "")
            b(keys?.currentKey ?: "")
            d(keys?.firebaseUrl ?: "")
            e(keys?.projectNumber ?: "")
            g(keys?.storageBucket ?: "")
            f(keys?.projectId ?: "")
        }.a()
        // Must run before any other Firebase component is used, which is why this initializer has
        // no dependencies.
        return FirebaseApp.initializeApp(context, options)
    }
}
