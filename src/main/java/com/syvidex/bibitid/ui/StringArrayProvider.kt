package com.syvidex.bibitid.ui

// Supplies a string array resource of the activity
internal class StringArrayProvider(
    private val activity: BibitActivity
) : Function0<Array<String>> {
    override fun invoke(): Array<String> {
        // Read on each call, so the current configuration's resources apply.
        return activity.resources.getStringArray(2130903040)
    }
}
