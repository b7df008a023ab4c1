/*
 * Koin definition building an NpwpDocRemoteConfig from the local docs config source,
 * FirebaseRemoteConfig and an NpwpDocType, all resolved from the scope.
 */
package com.syvidex.features.ixrano.module

import org.koin.core.parameter.ParametersHolder
import com.syvidex.features.ixrano.data.local.datasource.DocsConfigLocalDataSource
import com.syvidex.features.ixrano.data.remote.config.NpwpDocRemoteConfig
import com.syvidex.features.ixrano.model.NpwpDocType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

class NpwpDocRemoteConfigFactory :
    Function2<Scope, ParametersHolder, NpwpDocRemoteConfig> {

    /**
     * Injection parameters are ignored, so every dependency, including NpwpDocType, must already
     * have its own definition in the graph.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): NpwpDocRemoteConfig {
        return NpwpDocRemoteConfig(
            scope.get<DocsConfigLocalDataSource>(),
            scope.get<FirebaseRemoteConfig>(),
            scope.get<NpwpDocType>()
        )
    }
}
