/*
 * Builds CacheWebViewRemoteConfig for Koin, resolving remoteConfig and sharedPreferences from the
 * scope by their parameter types. Both must be bound in the scope, since p2 is never consulted as
 * a fallback.
 */
package com.syvidex.features.cyritra.module

import com.syvidex.features.cyritra.data.remote.config.CacheWebViewRemoteConfig
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CacheWebViewRemoteConfigSingle : Lambda<CacheWebViewRemoteConfig>(2),
    Function2<Scope, ParametersHolder, CacheWebViewRemoteConfig> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CacheWebViewRemoteConfig =
        CacheWebViewRemoteConfig(
            remoteConfig = p1.get(),
            sharedPreferences = p1.get()
        )
}
