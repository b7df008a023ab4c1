/*
 * Each call to invoke returns fragment.requireActivity(). It throws IllegalStateException while
 * the fragment has no host activity.
 */
package com.syvidex.features.cyritra.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Lambda

class RequireActivityProvider21(val fragment: Fragment) : Lambda<FragmentActivity>(0), Function0<FragmentActivity> {
    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
