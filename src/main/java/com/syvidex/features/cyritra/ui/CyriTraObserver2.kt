/*
 * Reacts to a theme option by passing a light-or-not flag to the web view, then calling the host
 * activity's AppCompat delegate.
 */
package com.syvidex.features.cyritra.ui

import androidx.appcompat.app.AppCompatActivity
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt
import theme.LightThemeOption
import com.syvidex.shared.uikit.presentation.ThemeOptionUiState

/** Applies the theme option to the web view and the AppCompat delegate. */
internal class CyriTraObserver2(private val fragment: CyriTraFragment) : (ThemeOptionUiState) -> Unit {
    /**
     * A missing web view or a host that is not an AppCompatActivity skips only that step.
     */
    override fun invoke(themeOption: ThemeOptionUiState) {
        // The flag is true for every option other than LightThemeOption.
        fragment.bibitNativeWebView?.setTheme(themeOption !is LightThemeOption)
        (FragmentActivityExt.activityOf(fragment) as? AppCompatActivity)?.delegate?.e()
    }
}
