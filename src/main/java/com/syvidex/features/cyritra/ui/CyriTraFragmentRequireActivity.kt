/*
 * Supplies the fragment's host activity on demand; requireActivity throws IllegalStateException
 * when the fragment is not attached.
 */
package com.syvidex.features.cyritra.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

internal class CyriTraFragmentRequireActivity(
        private val fragment: Fragment,
) : Function0<FragmentActivity> {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
