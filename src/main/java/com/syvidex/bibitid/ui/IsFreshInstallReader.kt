/*
 * Looks up a Boolean in the activity's Koin scope under the "is_fresh_install" qualifier each time
 * it is invoked.
 */
package com.syvidex.bibitid.ui

import org.koin.android.ext.android.getKoinScope
import org.koin.core.qualifier.named

// Reads the Boolean registered under the "is_fresh_install" qualifier
internal class IsFreshInstallReader(
    private val activity: BibitActivity
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        val qualifier = named("is_fresh_install")
        // Koin throws if no definition matches the type and qualifier.
        return activity.getKoinScope().get(Boolean::class, qualifier) as Boolean
    }
}
