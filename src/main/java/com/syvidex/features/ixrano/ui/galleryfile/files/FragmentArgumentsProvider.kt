/*
 * Supplies the fragment's arguments bundle on demand, throwing IllegalStateException rather than
 * returning null when none are set.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(
    private val fragment: Fragment
) : Function0<Bundle?> {

    override fun invoke(): Bundle =
        fragment.getArguments()
            ?: throw IllegalStateException("Fragment " + fragment + " has null arguments")
}
