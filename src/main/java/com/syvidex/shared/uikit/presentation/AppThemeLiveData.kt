/*
 * Exposes the stored app theme as observable UI state. While observed, it reads the "bibit-theme"
 * preference on the IO dispatcher, maps that key through AppThemeUseCase and posts the result. It
 * reads the preference again whenever that key changes. The preferences arrive as a Deferred, so
 * every access awaits it first.
 */
package com.syvidex.shared.uikit.presentation

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.shared.uikit.domain.AppThemeUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import com.syvidex.shared.uikit.presentation.ThemeOptionUiState

class AppThemeLiveData(
    private val sharedPreferences: Deferred<SharedPreferences>,
    private val appThemeUseCase: AppThemeUseCase
) : LiveData<ThemeOptionUiState>() {

    /**
     * Built once, so register and unregister pass the same instance; the field also keeps it
     * reachable, as SharedPreferences holds listeners weakly.
     */
    private val preferenceChangeListener by lazy {
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreference, key ->

            when (key) {
                "bibit-theme" -> {

                    // loadTheme suspends, so the callback must launch a coroutine to reload.
                    CoroutineScope(DispatchersUtils.IO).launch {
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
    override fun onActive() {
        CoroutineScope(DispatchersUtils.IO).launch {
            val preferences = sharedPreferences.await()
            val theme = loadTheme(preferences)
            publishTheme(theme)
            preferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener)
        }
    }

    // Stops listening for changes once no longer observed
    override fun onInactive() {
        CoroutineScope(DispatchersUtils.IO).launch {
            sharedPreferences.await().unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
        }
    }

    private suspend fun loadTheme(sharedPreferences: SharedPreferences): ThemeOptionUiState {
        // An absent key yields "light"; the elvis also covers a null return.
        val appTheme = sharedPreferences.getString("bibit-theme", "light") ?: "light"

        return appThemeUseCase.getAppThemeByKey(appTheme)
    }

    private fun publishTheme(state: ThemeOptionUiState) {
        // Uses postValue, not setValue, because callers run off the main thread.
        postValue(state)
    }
}
