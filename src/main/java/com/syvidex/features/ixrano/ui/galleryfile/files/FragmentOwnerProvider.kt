/*
 * Returns the fragment it was given, as a no-argument function producing it.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(
    private val fragment: Fragment
) : Function0<Fragment> {

    override fun invoke(): Fragment =
        fragment
}
