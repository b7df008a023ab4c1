/*
 * Function that always returns the fragment it was built with.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import androidx.fragment.app.Fragment

class ViewModelOwnerProvider(private val fragment: Fragment) :
    Function0<Any?> {
    override fun invoke(): Any? = fragment
}
