/*
 * Hands out the activity's current dotAnimControl, read fresh on each call.
 */
package com.syvidex.bibitid.ui

internal class DotAnimProvider(
    private val activity: BibitActivity
) : () -> Any? {

    override fun invoke(): Any? = activity.dotAnimControl
}
