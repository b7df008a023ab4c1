package com.syvidex.bibitid.model

import com.syvidex.datastore.localstorage.model.PreferencesKey

/**
 * Defaults to true, so remote config counts as activated until set otherwise.
 */
object PrefKeyIsFirebaseRemoteConfigActivated : PreferencesKey(
    name = "isFirebaseRemoteConfigActivated",
    defaultValue = true,
    type = "Boolean"
)
