package com.syvidex.shared.uikit.domain

import com.syvidex.shared.uikit.presentation.ThemeOptionUiState
import kotlinx.coroutines.flow.Flow

interface AppThemeRepository {
    fun observeThemeOption(): Flow<ThemeOptionUiState>
}
