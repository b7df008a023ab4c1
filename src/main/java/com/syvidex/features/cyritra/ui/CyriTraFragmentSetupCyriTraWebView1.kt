/*
 * Builds a ParametersHolder from the fragment through p_2.j, again on every call.
 */
package com.syvidex.features.cyritra.ui

import parameters.ParametersHolder
import kotlin.reflect.p_2

class CyriTraFragmentSetupCyriTraWebView1(private val fragment: CyriTraFragment) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return p_2.j(fragment)
    }

}
