package com.syvidex.shared.uikit.presentation

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import com.syvidex.core.utils.DispatchersUtils
import com.google.android.play.core.appupdate.h_2
import coroutinescope.CoroutineScopes
import kotlinx.coroutines.M_2

/**
 * Exposes the stored language code as a LiveData that follows later changes to the "language"
 * preference while observed.
 */
class MultiLanguageLiveData(
    private val sharedPreferences: M_2<SharedPreferences>
): LiveData<String>() {

    private val preferenceChangeListener by lazy {
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreference, sharedKey ->
            if (sharedKey == "language") {
                // Unlike the theme listener, this publishes directly from the callback thread
                // without launching a coroutine.
                i(loadLanguage(sharedPreference))
            }
        }
    }

    // Publishes the stored language and starts listening for changes once observed
    override fun g() {
        h_2.y(
            CoroutineScopes.scopeOf(DispatchersUtils.IO)
        ) {
            val preferences = sharedPreferences.G()
            val language = loadLanguage(preferences)
            publishLanguage(language)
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

    /**
     * A missing or null value falls back to "id".
     */
    private fun loadLanguage(sharedPreferences: SharedPreferences): String =
        sharedPreferences.getString("language", "id") ?: "id"

    private fun publishLanguage(languageType: String) {
        i(languageType)
    }

    companion object
}
