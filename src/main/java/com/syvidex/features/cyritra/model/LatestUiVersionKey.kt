package com.syvidex.features.cyritra.model

import com.syvidex.datastore.localstorage.model.PreferencesKey

/**
 * The web UI version whose assets are cached.
 */
object LatestUiVersionKey : PreferencesKey(key = "latest_ui_version", type = "String")
