package com.syvidex.bibitid.model

import com.syvidex.datastore.localstorage.model.PreferencesKey

object PrefKeyIsShowPrivateKey : PreferencesKey(
    key = "isShowPrivateKey",
    type = "Boolean",
)
