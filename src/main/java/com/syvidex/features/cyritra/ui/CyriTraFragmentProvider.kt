/*
 * Zero-argument function that returns the fragment given at construction, the same instance on
 * every call.
 */
package com.syvidex.features.cyritra.ui

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class CyriTraFragmentProvider(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
    public override fun invoke(): Fragment = fragment
}
