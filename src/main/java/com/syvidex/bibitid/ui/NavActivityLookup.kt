/*
 * Each invoke returns the same BibitActivity captured at construction, typed as NavActivity.
 */
package com.syvidex.bibitid.ui

// { this@BibitActivity }
internal class NavActivityLookup(
    private val activity: BibitActivity
) : Function0<com.syvidex.route.base.NavActivity> {
    override fun invoke(): com.syvidex.route.base.NavActivity {
        return activity
    }
}
