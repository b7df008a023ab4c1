package com.syvidex.features.cyritra.ui

import androidx.fragment.app.Fragment

/** Default owner producer for an activity-scoped view model: the fragment's activity. */
class CyriTraActivityProvider13(private val fragment: Fragment) : () -> Any {
    /**
     * Typed as Any, so callers must cast; throws when the fragment is detached.
     */
    override fun invoke(): Any = fragment.requireActivity()
}
