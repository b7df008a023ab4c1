package com.syvidex.libs.firebase.data.remote.config

import kotlinx.coroutines.Deferred
import android.content.SharedPreferences

/**
 * This strategy will always fetch remote, and if remote is null,
 * return local value which is saved on initial fetchRemote.
 * if both null will return the default value
 */
abstract class LocalFallbackStrategy(private val sharedPreferences: Deferred<SharedPreferences>) : LocalStrategy() {
    /**
     * Each non-null remote value overwrites the stored one, so local always holds the last
     * successful fetch.
     */
    override suspend fun getValue(): Any? {
        return fetchRemote()?.let {
            saveLocal(sharedPreferences, it)
            it
        } ?: run {
            // Local is read only when the remote fetch returns null, then defaultValue if local is
            // empty too.
            getLocal(sharedPreferences)?.let {
                it
            } ?: defaultValue
        }
    }
}
