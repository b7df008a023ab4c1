package com.syvidex.bibitid.model

import com.syvidex.datastore.localstorage.model.PreferencesKey

object AnalyticsPrefKeyIsAppsflyer : PreferencesKey(
    key = "isAppsflyerActivated",
    type = "Boolean",
)
