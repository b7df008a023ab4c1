package com.syvidex.features.cyritra.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Default owner producer for an activity-scoped view model: the fragment's activity. */
class CyriTraActivityProvider11(private val fragment: Fragment) : () -> FragmentActivity {
    /**
     * Throws IllegalStateException if called while the fragment is not attached to an activity.
     */
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
