/*
 * Returns the owning fragment itself, typed only as Any.
 */
package com.syvidex.features.cyritra.ui

class CyriTraFragmentMain5(private val fragment: CyriTraFragment) : () -> Any {
    override fun invoke(): Any {
        return fragment
    }

}
