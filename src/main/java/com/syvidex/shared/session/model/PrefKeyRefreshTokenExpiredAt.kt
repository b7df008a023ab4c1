/*
 * Preference key for the refresh token's expiry value, declared without an explicit type.
 */
package com.syvidex.shared.session.model

import com.syvidex.datastore.localstorage.model.PreferencesKey

internal object PrefKeyRefreshTokenExpiredAt : PreferencesKey(
    key = "rfexpire"
)
