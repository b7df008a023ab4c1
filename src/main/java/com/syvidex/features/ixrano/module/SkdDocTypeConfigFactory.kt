/*
 * Koin definition building an SkdDocTypeConfig from the local docs config source,
 * FirebaseRemoteConfig and an SkdDocType, all resolved from the scope.
 */
package com.syvidex.features.ixrano.module

import org.koin.core.parameter.ParametersHolder
import com.syvidex.features.ixrano.data.local.datasource.DocsConfigLocalDataSource
import com.syvidex.features.ixrano.data.remote.config.SkdDocTypeConfig
import com.syvidex.features.ixrano.model.SkdDocType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

internal class SkdDocTypeConfigFactory :
    Function2<Scope, ParametersHolder, SkdDocTypeConfig> {

    /**
     * Injection parameters are ignored, so every dependency, including SkdDocType, must already
     * have its own definition in the graph.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): SkdDocTypeConfig {
        return SkdDocTypeConfig(
            scope.get<DocsConfigLocalDataSource>(),
            scope.get<FirebaseRemoteConfig>(),
            scope.get<SkdDocType>()
        )
    }
}
