/*
 * Reads the activity's appChooserViewModel only when invoked, not when the provider is built, so
 * each call sees the current property.
 */
package com.syvidex.bibitid.ui

import com.syvidex.features.appchooser.presentation.AppChooserViewModel

// { appChooserViewModel }
internal class AppChooserViewModelProvider(
    private val activity: BibitActivity
) : Function0<AppChooserViewModel> {
    override fun invoke(): AppChooserViewModel {
        return activity.appChooserViewModel
    }
}
