/*
 * Preference key under which the access token is stored, with no explicit type.
 */
package com.syvidex.shared.session.model

import com.syvidex.datastore.localstorage.model.PreferencesKey

internal object PrefKeyAccessToken : PreferencesKey(key = "actoken")
