/*
 * Starts UrlKeys loading on DispatchersUtils.default and returns the Deferred, in the same way as
 * LinkKeysInit.
 */
package com.syvidex.bibitid.module

import com.syvidex.bibitid.keys.UrlKeys
import com.syvidex.core.utils.DispatchersUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UrlKeysInit {
    operator fun invoke(scope: Scope, parameters: ParametersHolder): Deferred<UrlKeys?> {
        // Loads the URL keys in the background; consumers await the result
        return CoroutineScope(DispatchersUtils.default).async {
            initUrlKeys(scope)
        }
    }
}
