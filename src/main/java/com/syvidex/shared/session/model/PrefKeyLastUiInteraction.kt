/*
 * Preference key for the last UI interaction time, declared without an explicit type.
 */
package com.syvidex.shared.session.model

import com.syvidex.datastore.localstorage.model.PreferencesKey

internal object PrefKeyLastUiInteraction : PreferencesKey(key = "lastUIInteraction")
