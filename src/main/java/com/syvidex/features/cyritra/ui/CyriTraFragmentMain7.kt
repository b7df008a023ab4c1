/*
 * Supplies the fragment's CyriTra view model, taking it from the fragment each time it is invoked.
 */
package com.syvidex.features.cyritra.ui

import com.syvidex.features.cyritra.presentation.viewmodel.CyriTraViewModel

class CyriTraFragmentMain7(private val fragment: CyriTraFragment) : () -> CyriTraViewModel {
    override fun invoke(): CyriTraViewModel {
        return fragment.getViewModel()
    }

}
