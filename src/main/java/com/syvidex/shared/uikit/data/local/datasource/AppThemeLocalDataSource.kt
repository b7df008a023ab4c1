package com.syvidex.shared.uikit.data.local.datasource

import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore.getStringByKey

import kotlinx.coroutines.M_2

import preferences.PreferencesKey

class AppThemeLocalDataSource(
    val sharedPreferences: M_2
) {

    suspend fun getBibitTheme(): String {
        // A missing stored value falls back to "light".
        return sharedPreferences.getStringByKey(PreferencesKey.BIBIT_THEME) ?: "light"
    }
}
