/*
 * Koin factory that ignores its parameters and constructs BibitPreferencesKeys, passing it the
 * resolving scope itself.
 */
package com.syvidex.bibitid.module

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BibitPreferencesKeysFactory : Function2<Scope, ParametersHolder, BibitPreferencesKeys> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BibitPreferencesKeys {
        return BibitPreferencesKeys(scope)
    }
}
