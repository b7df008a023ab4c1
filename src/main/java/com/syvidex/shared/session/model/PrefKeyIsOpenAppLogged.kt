/*
 * Preference key stored as IS_OPEN_APP_LOGGED, declared without an explicit type.
 */
package com.syvidex.shared.session.model

import com.syvidex.datastore.localstorage.model.PreferencesKey

internal object PrefKeyIsOpenAppLogged : PreferencesKey(key = "IS_OPEN_APP_LOGGED")
