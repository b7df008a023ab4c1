/*
 * Adds SharedPreferences persistence to remote config strategies, with subclasses defining how a
 * value is saved and read. sync fetches the remote value and stores it only when it is non-null,
 * otherwise just logging.
 */
package com.syvidex.libs.firebase.data.remote.config

import kotlinx.coroutines.Deferred
import android.content.SharedPreferences
import timber.log.Timber

abstract class LocalStrategy: RemoteConfigStrategy() {
    abstract suspend fun saveLocal(sharedPreferences: Deferred<SharedPreferences>, value:Any?)
    abstract suspend fun getLocal(sharedPreferences: Deferred<SharedPreferences>):Any?

    suspend fun sync(sharedPreferences: Deferred<SharedPreferences>){
        fetchRemote()?.let {
            saveLocal(sharedPreferences, it)
        }?: run {
            Timber.d("[FirebaseRemoteConfig] fetch null on sync ${this::class.java.simpleName}")
        }
    }
}
