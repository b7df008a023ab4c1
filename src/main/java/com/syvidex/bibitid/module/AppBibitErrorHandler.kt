/*
 * Error callback that hands each throwable, with its Koin scope, to logPlaintextPreferencesError.
 */
package com.syvidex.bibitid.module

import com.syvidex.core.utils.DispatchersUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope

internal class AppBibitErrorHandler(private val scope: Scope) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // A new coroutine is launched on DispatchersUtils.default for every call, and nothing
        // waits on it, so invoke returns before the logging runs.
        CoroutineScope(DispatchersUtils.default).launch {
            logPlaintextPreferencesError(scope, throwable)
        }
    }
}
