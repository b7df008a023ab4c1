package com.syvidex.features.appchooser.model

import com.syvidex.datastore.localstorage.model.PreferencesKey

internal object AllowedExternalAppsKey : PreferencesKey(key = "allowed_external_apps", type = "String")
