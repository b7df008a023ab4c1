/*
 * String-typed preference key under which the player id is stored.
 */
package com.syvidex.shared.session.model

import com.syvidex.datastore.localstorage.model.PreferencesKey

internal object PrefKeyPlayerId : PreferencesKey(
    key = "playerId",
    type = "String",
)
