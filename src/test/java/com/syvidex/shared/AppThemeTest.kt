package com.syvidex.shared

import android.app.UiModeManager
import android.content.Context
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.shared.uikit.domain.AppThemeRepository
import com.syvidex.shared.uikit.model.UiKitPreferenceKeys
import com.syvidex.shared.uikit.presentation.ThemeOptionUiState
import com.syvidex.shared.uikit.utils.extensions.ThemeModeHelper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppThemeTest {
    @Test
    fun storedThemeChoiceIsReadAndAppliedAsNightMode() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        val repository: AppThemeRepository = GlobalContext.get().get()

        assertEquals(ThemeOptionUiState.Light, repository.observeThemeOption().first())

        SharedPreferencesStore.commitValueForKey(preferences(), UiKitPreferenceKeys.app_theme_key, "dark")
        val dark = repository.observeThemeOption().first()
        ThemeModeHelper.applyNightMode(context, dark)
        assertEquals(ThemeOptionUiState.Dark, dark)
        assertEquals(UiModeManager.MODE_NIGHT_YES, shadowOf(uiModeManager).applicationNightMode)

        SharedPreferencesStore.commitValueForKey(preferences(), UiKitPreferenceKeys.app_theme_key, "system")
        ThemeModeHelper.applyNightMode(context, repository.observeThemeOption().first())
        assertEquals(UiModeManager.MODE_NIGHT_AUTO, shadowOf(uiModeManager).applicationNightMode)
    }
}
