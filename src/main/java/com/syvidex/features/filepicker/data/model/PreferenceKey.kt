package com.syvidex.features.filepicker.data.model

import com.syvidex.datastore.localstorage.model.PreferencesKey

/**
 * Whether a third-party page's modal is open, which lets the web file chooser go through the
 * view model.
 */
internal object PreferenceKey : PreferencesKey(key = "third_party_modal_opened", type = "Boolean") {
    val MODAL_OPENED: PreferencesKey get() = this
}
