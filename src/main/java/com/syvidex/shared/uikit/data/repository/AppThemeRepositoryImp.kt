/*
 * Turns the stored theme key into a flow of ThemeOptionUiState, falling back to Light for any key
 * other than "light", "dark" or "system".
 */
package com.syvidex.shared.uikit.data.repository

import com.syvidex.shared.uikit.data.local.datasource.AppThemeLocalDataSource
import com.syvidex.shared.uikit.domain.AppThemeRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import com.syvidex.shared.uikit.presentation.ThemeOptionUiState

class AppThemeRepositoryImp(private val localDataSource: AppThemeLocalDataSource) :
    AppThemeRepository {

    /**
     * This is a cold flow: each collection reads the data source again, emits one value and
     * completes.
     */
    override fun observeThemeOption(): Flow<ThemeOptionUiState> = flow {
        val theme = localDataSource.getBibitTheme()
        val themeOption = when (theme) {
            "light" -> ThemeOptionUiState.Light
            "dark" -> ThemeOptionUiState.Dark
            "system" -> ThemeOptionUiState.System
            else -> ThemeOptionUiState.Light
        }
        emit(themeOption)
    }
}
