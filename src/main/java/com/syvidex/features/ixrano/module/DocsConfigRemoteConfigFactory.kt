/*
 * Creates a DocsConfigRemoteConfig for Koin from the scope's FirebaseRemoteConfig.
 */
package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.data.remote.config.DocsConfigRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DocsConfigRemoteConfigFactory : (Scope, ParametersHolder) -> Any {
    /**
     * Unlike the per-document configs, it needs no local data source or document type.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): Any = DocsConfigRemoteConfig(
        p1.get<FirebaseRemoteConfig>()
    )
}
