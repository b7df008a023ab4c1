/*
 * Gives each resolution a Deferred that reads the remote-config activation flag, defaulting to
 * false when nothing is stored. The read starts at once on the IO dispatcher in a new standalone
 * scope, and callers await the result.
 */
package com.syvidex.bibitid.module

import com.syvidex.bibitid.model.PrefKeyIsFirebaseRemoteConfigActivated
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RemoteConfigSyncFactory : Function2<Scope, ParametersHolder, Deferred<Boolean>> {
    // Reads the stored remote-config activation flag on the IO dispatcher.
    override fun invoke(scope: Scope, parameters: ParametersHolder): Deferred<Boolean> =
        CoroutineScope(DispatchersUtils.IO).async {
            // Uses the key that EnabledChangeHandlerFactory writes, so a committed value is read
            // back here.
            SharedPreferencesStore.getBooleanByKey(
                scope.get(),
                PrefKeyIsFirebaseRemoteConfigActivated,
                defaultValue = false
            )
        }
}
