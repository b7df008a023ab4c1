package com.syvidex.bibitid.model

import com.syvidex.datastore.localstorage.model.PreferencesKey

/**
 * Its readers give the default (RemoteConfigSyncFactory: false, not activated).
 */
object PrefKeyIsFirebaseRemoteConfigActivated : PreferencesKey(
    key = "isFirebaseRemoteConfigActivated",
    type = "Boolean"
)
