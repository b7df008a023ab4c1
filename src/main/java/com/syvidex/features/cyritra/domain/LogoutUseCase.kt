package com.syvidex.features.cyritra.domain

import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.shared.uikit.data.local.datasource.AppThemeLocalDataSource
import com.syvidex.shared.uikit.model.UiKitPreferenceKeys

class LogoutUseCase(
    private val bibitStorageUseCase: BibitStorageUseCase,
    private val appThemeLocalDataSource: AppThemeLocalDataSource
) {
    /**
     * The repository logout clears the stored session (remember-me and the OTP request type with
     * it); the theme is read before and written back afterwards, so the user's theme survives.
     */
    suspend fun logout() {
        val currentTheme = appThemeLocalDataSource.getBibitTheme()
        bibitStorageUseCase.bibitStorageRepository.logout()
        SharedPreferencesStore.commitValueForKey(
            appThemeLocalDataSource.sharedPreferences, UiKitPreferenceKeys.app_theme_key, currentTheme
        )
    }
}
