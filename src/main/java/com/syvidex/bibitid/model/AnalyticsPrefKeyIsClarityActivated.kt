package com.syvidex.bibitid.model

import com.syvidex.datastore.localstorage.model.PreferencesKey

object AnalyticsPrefKeyIsClarityActivated : PreferencesKey(
    key = "isClarityActivated",
    type = "Boolean",
)
