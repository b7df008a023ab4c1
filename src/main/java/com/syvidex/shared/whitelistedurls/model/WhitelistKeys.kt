package com.syvidex.shared.whitelistedurls.model

import com.syvidex.datastore.localstorage.model.PreferencesKey

/**
 * Preference keys of the stored whitelists, each a JSON list of URLs.
 */
object InternalWhitelistKey : PreferencesKey("INTERNAL_WHITELIST")

object ThirdPartyWhitelistKey : PreferencesKey("THIRD_PARTY_WHITELIST")
