/*
 * Supplies the recap view model by reading the fragment's lazy holder and casting its value.
 */
package com.syvidex.features.cyritra.ui

import com.syvidex.features.recap.presentation.RecapViewModel

class CyriTraFragmentMain42(private val fragment: CyriTraFragment) : () -> RecapViewModel {
    override fun invoke(): RecapViewModel {
        return fragment.recapViewModelLazy.value as RecapViewModel
    }

}
