package com.syvidex.libs.firebase.data.remote.config

import kotlinx.coroutines.Deferred
import android.content.SharedPreferences

/**
 * This strategy will check on local first,
 * If local null, fetch remote and save remote as local and return remote value.
 * if both null will return the default value
 */
abstract class LocalPriorityStrategy(private val sharedPreferences: Deferred<SharedPreferences>) : LocalStrategy() {
    /**
     * Once a value is stored, remote is never fetched here again; only sync refreshes it.
     */
    override suspend fun getValue(): Any? {
        return getLocal(sharedPreferences)?.let {
            it
        } ?: run {
            fetchRemote()?.let {
                saveLocal(sharedPreferences, it)
                it
            } ?: defaultValue
        }
    }
}
