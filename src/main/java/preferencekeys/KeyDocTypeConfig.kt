package preferencekeys

import com.syvidex.datastore.localstorage.model.PreferencesKey

// The stored document-type config of the multi-document upload (the raw remote config string).
object KEY_DOC_TYPE_CONFIG : PreferencesKey("DOCS_CONFIG_EXTRA_KEY")
