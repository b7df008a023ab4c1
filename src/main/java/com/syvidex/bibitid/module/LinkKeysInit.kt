/*
 * Starts LinkKeys loading on DispatchersUtils.default and returns the Deferred for callers to
 * await.
 */
package com.syvidex.bibitid.module

import com.syvidex.bibitid.keys.LinkKeys
import com.syvidex.core.utils.DispatchersUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LinkKeysInit {
    operator fun invoke(scope: Scope, parameters: ParametersHolder): Deferred<LinkKeys?> {
        // async starts at once; an exception from initLinkKeys is stored and rethrown at await.
        return CoroutineScope(DispatchersUtils.default).async {
            initLinkKeys(scope)
        }
    }
}
