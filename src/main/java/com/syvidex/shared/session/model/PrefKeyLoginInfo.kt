/*
 * Defines one preferences key, a singleton PreferencesKey built with the name PREF_KEY_LOGIN_INFO.
 */
package com.syvidex.shared.session.model

import com.syvidex.datastore.localstorage.model.PreferencesKey

object PrefKeyLoginInfo : PreferencesKey("PREF_KEY_LOGIN_INFO")
