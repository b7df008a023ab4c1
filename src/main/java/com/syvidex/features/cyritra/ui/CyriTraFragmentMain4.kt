/*
 * Hands back the owning fragment wherever a NavFragment supplier is expected.
 */
package com.syvidex.features.cyritra.ui

import com.syvidex.route.base.NavFragment

class CyriTraFragmentMain4(private val fragment: CyriTraFragment) : () -> NavFragment {
    override fun invoke(): NavFragment {
        return fragment
    }

}
