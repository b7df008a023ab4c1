package com.syvidex.features.appchooser.ui.appchooser.delegate

import android.content.Intent

/**
 * Invoking this leaves the intent unchanged, so callers get no extra setup.
 */
internal object AppChooserStartActivity : (Intent) -> Unit {

    // Default intent setup: leaves the intent unchanged.
    override fun invoke(intent: Intent) {
    }
}
