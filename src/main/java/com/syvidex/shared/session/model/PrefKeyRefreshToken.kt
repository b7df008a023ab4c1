/*
 * Preference key under which the refresh token is stored, with no explicit type.
 */
package com.syvidex.shared.session.model

import com.syvidex.datastore.localstorage.model.PreferencesKey

internal object PrefKeyRefreshToken : PreferencesKey(key = "rftoken")
