/*
 * Exposes the stored "language" preference as a LiveData string, with "id" as the default.
 * Activation awaits the deferred preferences on the IO dispatcher, posts the current value, then
 * registers a listener; deactivation unregisters it the same way. The lookup here does not
 * suspend, so the listener posts straight from its callback without launching a coroutine.
 */
package com.syvidex.shared.uikit.presentation

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import com.syvidex.core.utils.DispatchersUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch

class MultiLanguageLiveData(
    private val sharedPreferences: Deferred<SharedPreferences>
): LiveData<String>() {

    /**
     * Built once, so unregistering removes the same instance that was registered.
     */
    private val preferenceChangeListener by lazy {
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreference, sharedKey ->
            if (sharedKey == "language") {
                postValue(loadLanguage(sharedPreference))
            }
        }
    }

    // Publishes the stored language and starts listening for changes once observed
    override fun onActive() {
        CoroutineScope(DispatchersUtils.IO).launch {
            val preferences = sharedPreferences.await()
            val language = loadLanguage(preferences)
            publishLanguage(language)
            preferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener)
        }
    }

    // Stops listening for changes once no longer observed
    override fun onInactive() {
        CoroutineScope(DispatchersUtils.IO).launch {
            sharedPreferences.await().unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
        }
    }

    /**
     * A null stored value also falls back to "id".
     */
    private fun loadLanguage(sharedPreferences: SharedPreferences): String =
        sharedPreferences.getString("language", "id") ?: "id"

    private fun publishLanguage(languageType: String) {
        postValue(languageType)
    }

    companion object {}
}
