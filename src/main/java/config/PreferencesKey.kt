package config

import com.syvidex.datastore.localstorage.model.PreferencesKey as StoreKey

/** The Sentry library's preference keys. */
object PreferencesKey {
    /** The last Sentry state ([RateLimit] as JSON) read from Remote Config. */
    val SENTRY_STATE = StoreKey("sentry_state")
}
