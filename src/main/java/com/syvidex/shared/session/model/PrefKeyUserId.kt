package com.syvidex.shared.session.model

import com.syvidex.datastore.localstorage.model.PreferencesKey

/**
 * Preference key for the user id, declared without an explicit type.
 */
internal object PrefKeyUserId : PreferencesKey(key = "USER_ID")
