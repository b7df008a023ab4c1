package preferences

import com.syvidex.datastore.localstorage.model.PreferencesKey

/** Where the network analyzer's config from Remote Config is kept. */
object NetworkAnalyzerPreferenceKey : PreferencesKey("network_analyzer_config")
