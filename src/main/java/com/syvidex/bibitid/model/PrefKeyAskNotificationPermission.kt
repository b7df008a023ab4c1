/*
 * Boolean preference key recording whether notification permission was already asked.
 */
package com.syvidex.bibitid.model

import com.syvidex.datastore.localstorage.model.PreferencesKey

object PrefKeyAskNotificationPermission : PreferencesKey(
    key = "wasNotificationPermissionAsked",
    type = "Boolean",
)
