/*
 * Maps theme keys to ThemeOptionUiState and, only while the stored theme is "system", maps
 * Configuration.uiMode to Light or Dark. The stored theme is read on the IO dispatcher before
 * uiMode is examined on the default dispatcher.
 */
package com.syvidex.shared.uikit.domain

import android.content.res.Configuration
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.shared.uikit.data.local.datasource.AppThemeLocalDataSource
import kotlinx.coroutines.withContext
import com.syvidex.shared.uikit.presentation.ThemeOptionUiState

class AppThemeUseCase(private val appThemeLocalDataSource: AppThemeLocalDataSource) {


    /**
     * This uses the same fallback as the repository, so an unknown or empty key yields Light.
     */
    suspend fun getAppThemeByKey(key: String): ThemeOptionUiState = withContext(DispatchersUtils.default) {
        when(key) {
            "light" -> ThemeOptionUiState.Light
            "dark" -> ThemeOptionUiState.Dark
            "system" -> ThemeOptionUiState.System
            else -> ThemeOptionUiState.Light
        }
    }

    // Returns the updated theme based on Configuration.uiMode, does not update local data sources
    suspend fun updateUiConfig(uiMode: Int): ThemeOptionUiState? {
        val currentTheme = withContext(DispatchersUtils.IO) {
            appThemeLocalDataSource.getBibitTheme()
        }
        // Null here means the stored theme is fixed, so uiMode changes do not alter it.
        return if (currentTheme != "system") {
            null
        } else {
            return withContext(DispatchersUtils.default) {
                // The mask keeps only the night bits, so a uiMode that combines UI_MODE_NIGHT_YES
                // with type flags still maps to Dark, while UI_MODE_NIGHT_UNDEFINED gives null.
                when (uiMode.and(Configuration.UI_MODE_NIGHT_MASK)) {
                    Configuration.UI_MODE_NIGHT_NO -> {
                        ThemeOptionUiState.Light
                    }
                    Configuration.UI_MODE_NIGHT_YES -> {
                        ThemeOptionUiState.Dark
                    }
                    else -> null
                }
            }
        }
    }
}
