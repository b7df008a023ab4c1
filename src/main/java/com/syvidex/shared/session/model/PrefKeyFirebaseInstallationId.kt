/*
 * String-typed preference key under which the Firebase installation id is stored.
 */
package com.syvidex.shared.session.model

import com.syvidex.datastore.localstorage.model.PreferencesKey

internal object PrefKeyFirebaseInstallationId : PreferencesKey(
    key = "firebaseInstallationId",
    type = "String",
)
