package com.syvidex.shared.uikit.presentation

import android.app.UiModeManager
import androidx.appcompat.app.AppCompatDelegate

/**
 * The theme choices: nightMode for UiModeManager (API 31+), defaultNightMode for AppCompatDelegate.
 */
sealed class ThemeOptionUiState(val nightMode: Int, val defaultNightMode: Int) {
    object Light : ThemeOptionUiState(UiModeManager.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_NO)
    object Dark : ThemeOptionUiState(UiModeManager.MODE_NIGHT_YES, AppCompatDelegate.MODE_NIGHT_YES)
    object System : ThemeOptionUiState(UiModeManager.MODE_NIGHT_AUTO, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
}
