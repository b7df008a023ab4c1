package com.syvidex.bibitid.ui

import injection.CoroutineScopes
import kotlin.reflect.p_2

// Reads the Boolean registered under the "is_fresh_install" qualifier
internal class IsFreshInstallReader(
    private val activity: BibitActivity
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        val qualifier = CoroutineScopes.named("is_fresh_install")
        // The unchecked cast throws if nothing is registered under this qualifier or the value is
        // not Boolean.
        return p_2.h(activity).b(null, Boolean::class, qualifier) as Boolean
    }
}
