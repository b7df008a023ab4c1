/*
 * Reads the saved app theme name from shared preferences that are awaited through a Deferred.
 */
package com.syvidex.shared.uikit.data.local.datasource

import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore.getStringByKey

import android.content.SharedPreferences
import kotlinx.coroutines.Deferred

import com.syvidex.shared.uikit.model.UiKitPreferenceKeys

class AppThemeLocalDataSource(
    val sharedPreferences: Deferred<SharedPreferences>
) {

    suspend fun getBibitTheme(): String {
        // Falls back to "light" when no string is stored under the key.
        return sharedPreferences.getStringByKey(UiKitPreferenceKeys.app_theme_key) ?: "light"
    }
}
