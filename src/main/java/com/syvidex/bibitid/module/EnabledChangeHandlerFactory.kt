/*
 * Builds, from a Koin scope, a callback that saves a Boolean under the remote-config activation
 * preference key. Each call launches its own coroutine and returns that Job without waiting, so a
 * caller that needs the write finished must join it.
 */
package com.syvidex.bibitid.module

import com.syvidex.bibitid.model.PrefKeyIsFirebaseRemoteConfigActivated
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EnabledChangeHandlerFactory : Function2<Scope, ParametersHolder, (Boolean) -> Job> {
    // Stores the given remote-config activation flag on the IO dispatcher.
    override fun invoke(scope: Scope, parameters: ParametersHolder): (Boolean) -> Job = { enabled ->
        CoroutineScope(DispatchersUtils.IO).launch {
            // The store passed first is resolved from the scope on every call, with its type
            // inferred from the commitValueForKey parameter.
            SharedPreferencesStore.commitValueForKey(
                scope.get(),
                PrefKeyIsFirebaseRemoteConfigActivated,
                enabled
            )
        }
    }
}
