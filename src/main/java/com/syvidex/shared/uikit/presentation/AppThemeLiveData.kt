package com.syvidex.shared.uikit.presentation

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.shared.uikit.domain.AppThemeUseCase
import com.google.android.play.core.appupdate.h_2
import coroutinescope.CoroutineScopes
import kotlinx.coroutines.M_2
import uistate.ThemeOptionUiState

/**
 * Exposes the stored theme as a LiveData that follows later changes to the "bibit-theme"
 * preference while observed.
 */
class AppThemeLiveData(
    private val sharedPreferences: M_2<SharedPreferences>,
    private val appThemeUseCase: AppThemeUseCase
) : LiveData<ThemeOptionUiState>() {

    /**
     * Lazy so the same listener instance is registered and unregistered; the preferences store
     * holds listeners weakly only if kept here.
     */
    private val preferenceChangeListener by lazy {
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreference, key ->

            when (key) {
                "bibit-theme" -> {

                    // Theme lookup goes through a suspend use case, so it is launched on IO rather
                    // than run on the callback thread.
                    h_2.F(DispatchersUtils.IO) {
                        publishTheme(loadTheme(sharedPreference))
                    }
                }
                else -> {
                    // Do nothing
                }
            }
        }
    }

    // Publishes the stored theme and starts listening for changes once observed
    override fun g() {
        h_2.y(
            CoroutineScopes.scopeOf(DispatchersUtils.IO)
        ) {
            val preferences = sharedPreferences.G()
            val theme = loadTheme(preferences)
            publishTheme(theme)
            // Registered after the first publish, so the initial value comes from this read and
            // later ones from the listener.
            preferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener)
        }
    }

    // Stops listening for changes once no longer observed
    override fun h() {
        h_2.y(
            CoroutineScopes.scopeOf(DispatchersUtils.IO)
        ) {
            sharedPreferences.G().unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
        }
    }

    private suspend fun loadTheme(sharedPreferences: SharedPreferences): ThemeOptionUiState {
        // A missing or null value falls back to "light".
        val appTheme = sharedPreferences.getString("bibit-theme", "light") ?: "light"

        return appThemeUseCase.getAppThemeByKey(appTheme)
    }

    private fun publishTheme(state: ThemeOptionUiState) {
        i(state)
    }
}
