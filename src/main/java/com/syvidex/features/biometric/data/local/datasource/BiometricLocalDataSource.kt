/*
 * Reads one stored biometric string from shared preferences, which arrive as a Deferred, so it
 * must be called from a coroutine.
 */
package com.syvidex.features.biometric.data.local.datasource

import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import biometric.preferences.BiometricPreferencesKeyA
import android.content.SharedPreferences
import kotlinx.coroutines.Deferred

class BiometricLocalDataSource(
    val sharedPreferences: Deferred<SharedPreferences>,
) {

    suspend fun getSecureKey(): String {
        // orEmpty turns a missing value into an empty string, so callers never get null.
        return SharedPreferencesStore.getStringByKey(
            sharedPreferences,
            BiometricPreferencesKeyA,
        ).orEmpty()
    }
}
