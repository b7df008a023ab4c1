/*
 * String-typed preference key whose stored name, FIRST_OPEN_LOG_USERS, differs from this object's
 * name.
 */
package com.syvidex.shared.session.model

import com.syvidex.datastore.localstorage.model.PreferencesKey

internal object PrefKeyOpenAppLoggedUsers : PreferencesKey(
    key = "FIRST_OPEN_LOG_USERS",
    type = "String",
)
