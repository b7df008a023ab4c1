/*
 * Reads the activity's navigationViewModel when invoked and returns it as Any.
 */
package com.syvidex.bibitid.ui

// { navigationViewModel }
internal class NavViewModelLookup(
    private val activity: BibitActivity
) : Function0<Any> {
    override fun invoke(): Any {
        return activity.navigationViewModel
    }
}
