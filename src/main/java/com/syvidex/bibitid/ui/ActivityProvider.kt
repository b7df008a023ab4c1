/*
 * Hands back the BibitActivity it was built with, typed as ComponentActivity, each time it is
 * invoked.
 */
package com.syvidex.bibitid.ui

import androidx.activity.ComponentActivity

internal class ActivityProvider(
    private val activity: BibitActivity
) : () -> ComponentActivity {

    override fun invoke(): ComponentActivity = activity
}
