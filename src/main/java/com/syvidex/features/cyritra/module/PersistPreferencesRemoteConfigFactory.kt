/*
 * Builds PersistPreferencesRemoteConfig for Koin from remoteConfig and sharedPreferences resolved
 * by type. BibitStorageRepositoryImplFactory asks the scope for a PersistPreferencesRemoteConfig,
 * which this definition can supply when registered.
 */
package com.syvidex.features.cyritra.module

import com.syvidex.features.cyritra.data.remote.config.PersistPreferencesRemoteConfig
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PersistPreferencesRemoteConfigFactory : Lambda<PersistPreferencesRemoteConfig>(2),
    Function2<Scope, ParametersHolder, PersistPreferencesRemoteConfig> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PersistPreferencesRemoteConfig {
        return PersistPreferencesRemoteConfig(
            remoteConfig = p1.get(),
            sharedPreferences = p1.get()
        )
    }
}
