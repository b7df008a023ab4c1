package com.syvidex.shared.uikit.model

import com.syvidex.datastore.localstorage.model.PreferencesKey

object UiKitPreferenceKeys {
    /** The stored theme choice: "light", "dark" or "system". */
    val app_theme_key = PreferencesKey("bibit-theme", type = "String")
}
