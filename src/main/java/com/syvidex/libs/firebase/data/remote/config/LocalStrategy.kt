package com.syvidex.libs.firebase.data.remote.config

import kotlinx.coroutines.M_2
import timber.log.Timber

abstract class LocalStrategy: RemoteConfigStrategy() {
    abstract suspend fun saveLocal(sharedPreferences: M_2, value:Any?)
    abstract suspend fun getLocal(sharedPreferences: M_2):Any?

    suspend fun sync(sharedPreferences: M_2){
        fetchRemote()?.let {
            saveLocal(sharedPreferences, it)
        }?: run {
            Timber.d("[FirebaseRemoteConfig] fetch null on sync ${this::class.java.simpleName}")
        }
    }
}
