/*
 * Supplies the fragment's navigation view model as an untyped Any value.
 */
package com.syvidex.features.cyritra.ui

class CyriTraFragmentMain8(private val fragment: CyriTraFragment) : () -> Any {
    override fun invoke(): Any {
        return fragment.getNavigationViewModel()
    }

}
