/*
 * Returns the activity's dataViewModel on every call, typed as Any, so callers must cast.
 */
package com.syvidex.bibitid.ui

// { dataViewModel }
internal class DataViewModelProvider(
    private val activity: BibitActivity
) : Function0<Any> {
    override fun invoke(): Any {
        return activity.dataViewModel
    }
}
