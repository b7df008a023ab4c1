/*
 * Supplies the host activity as a FragmentActivity, which is also a ViewModelStoreOwner;
 * requireActivity throws IllegalStateException when the fragment is detached.
 */
package com.syvidex.features.cyritra.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

internal class CyriTraFragmentRequireActivityOwner(
        private val fragment: Fragment,
) : Function0<FragmentActivity> {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
