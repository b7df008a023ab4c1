package ssokeys

import com.syvidex.datastore.localstorage.model.PreferencesKey

object IdTokenKey : PreferencesKey("google_sso_id_token")

object EmailKey : PreferencesKey("google_sso_email")
