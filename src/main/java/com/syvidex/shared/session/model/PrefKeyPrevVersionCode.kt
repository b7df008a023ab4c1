/*
 * Preference key for the previously recorded version code, declared without an explicit type.
 */
package com.syvidex.shared.session.model

import com.syvidex.datastore.localstorage.model.PreferencesKey

internal object PrefKeyPrevVersionCode : PreferencesKey(key = "SP_PREV_VERSION_CODE")
