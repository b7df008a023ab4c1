package com.syvidex.shared

import android.content.SharedPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syvidex.bibitid.model.PrefKeyIsFirebaseRemoteConfigActivated
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext

fun preferences(): Deferred<SharedPreferences> = GlobalContext.get().get()

/**
 * The app's Remote Config (its update listener and activation flag), which its start may not have made yet.
 * Making it stores "not activated" on the IO dispatcher and posts the activation's write to the main looper;
 * the two land in any order once they overlap, and a real fetch comes well after the first, so this waits
 * for that one before a test idles the looper.
 */
fun remoteConfig(): FirebaseRemoteConfig {
    val remoteConfig = GlobalContext.get().get<FirebaseRemoteConfig>()
    val stored = runBlocking { preferences().await() }
    for (attempt in 1..500) {
        if (stored.contains(PrefKeyIsFirebaseRemoteConfigActivated.key)) break
        Thread.sleep(10)
    }
    return remoteConfig
}
