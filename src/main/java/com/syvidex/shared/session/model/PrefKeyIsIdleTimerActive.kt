/*
 * Preference key for the idle-timer-active flag, declared without an explicit type.
 */
package com.syvidex.shared.session.model

import com.syvidex.datastore.localstorage.model.PreferencesKey

internal object PrefKeyIsIdleTimerActive : PreferencesKey(key = "isIdleTimerActive")
