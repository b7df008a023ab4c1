/*
 * Keeps the SSO keys marked as migrated as one JSON array string under a single preferences key.
 * Each call reads and parses the whole list again. Saving and removing rewrite the whole array, so
 * no state is kept between calls.
 */
package com.syvidex.features.biometric.data.local.datasource

import com.google.gson.reflect.TypeToken
import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import biometric.preferences.BiometricPreferencesKeyC
import android.content.SharedPreferences
import kotlinx.coroutines.Deferred

class BiometricMigrationLocalDataSource(
    private val sharedPreferences: Deferred<SharedPreferences>,
) {
    suspend fun getMigratedList(): MutableList<String> {
        val jsonMigratedSsoList = SharedPreferencesStore.getStringByKey(
            sharedPreferences,
            BiometricPreferencesKeyC
        )
        // A null or empty stored value is treated as an empty JSON array, so a read before
        // anything is saved gives an empty list.
        val json = if (jsonMigratedSsoList.isNullOrEmpty()) {
            "[]"
        } else {
            jsonMigratedSsoList
        }
        return with(GsonExt) { json.deserialize(object : TypeToken<MutableList<String>>() {}) }
    }

    suspend fun isMigrated(ssoKey: String): Boolean {
        return getMigratedList().contains(ssoKey)
    }

    suspend fun saveMigrated(ssoKey: String) {
        val migratedList = getMigratedList()
        // Skipping keys that are already present keeps duplicates out; for example, saving "a"
        // twice leaves ["a"].
        if (migratedList.contains(ssoKey)) return
        migratedList.add(ssoKey)
        val jsonStringified = with(GsonExt) { migratedList.serialize() }
        SharedPreferencesStore.saveValueForKey(
            sharedPreferences,
            BiometricPreferencesKeyC,
            jsonStringified,
            commit = false
        )
    }

    suspend fun removeMigrated(ssoKey: String) {
        val migratedList = getMigratedList()
        // Removes only the first match. An absent key leaves the list unchanged, but the list is
        // still written back.
        migratedList.remove(ssoKey)
        val jsonStringified = with(GsonExt) { migratedList.serialize() }
        SharedPreferencesStore.saveValueForKey(
            sharedPreferences,
            BiometricPreferencesKeyC,
            jsonStringified,
            commit = false
        )
    }
}
