package com.syvidex.features.cyritra.ui

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt

/** Applies the language to the AppCompat delegate locales and refreshes the status bar colour. */
internal class CyriTraObserver1(private val fragment: CyriTraFragment) : (String) -> Unit {
    /**
     * Order matters: locales are set before the status bar colour is refreshed, so the colour is
     * resolved after the language change.
     */
    override fun invoke(lang: String) {
        // An empty tag string gives an empty locale list, which AppCompat treats as following the
        // system locales.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(lang))
        fragment.resourceHelper.setStatusBarColor(FragmentActivityExt.contextOf(fragment))
    }
}
