package com.syvidex.shared.uikit.utils.extensions

import android.app.UiModeManager
import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.syvidex.shared.uikit.presentation.ThemeOptionUiState

/**
 * ThemeModeHelper helper for changing app light/dark mode
 */
object ThemeModeHelper {
    /**
     * Sets the application default theme mode
     *
     * @param context the context
     * @param themeOption the theme preference option
     * @param activity the active activity handling theme changes
     */
    fun applyNightMode(context: Context, themeOption: ThemeOptionUiState, activity: AppCompatActivity? = null) {
        // From API 31 the mode is stored per app by the system. If the service is missing, nothing
        // is set on this path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
            uiModeManager?.setApplicationNightMode(themeOption.nightMode)
        } else {
            AppCompatDelegate.setDefaultNightMode(themeOption.defaultNightMode)
        }

        // With no activity, the new mode is only picked up when activities next apply their
        // day/night setting.
        activity?.delegate?.applyDayNight()
    }
}
