/*
 * Reads string and boolean values by caller-given key from preferences held in a Deferred; the
 * boolean read awaits it directly, while strings go through SharedPreferencesStore.
 */
package com.syvidex.features.cyritra.data.local.datasource

import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import android.content.SharedPreferences
import kotlinx.coroutines.Deferred

class PreferencesLocalDataSource(val sharedPreferences: Deferred<SharedPreferences>) {

    /**
     * A null result becomes empty, so an absent key and a stored empty value look the same.
     */
    suspend fun getData(key: String): String {
        return SharedPreferencesStore.getStringValue(
            sharedPreferences,
            key
        ).orEmpty()
    }

    suspend fun getDataBoolean(key: String, defaultValue: Boolean): Boolean {
        // Suspends until the preferences are ready, then returns defaultValue when the key is
        // absent.
        return sharedPreferences.await()
            .getBoolean(key, defaultValue)
    }
}
