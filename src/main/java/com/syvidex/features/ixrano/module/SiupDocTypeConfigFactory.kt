/*
 * Koin definition building a SiupDocTypeConfig from the local docs config source,
 * FirebaseRemoteConfig and a SiupDocType, all resolved from the scope.
 */
package com.syvidex.features.ixrano.module

import org.koin.core.parameter.ParametersHolder
import com.syvidex.features.ixrano.data.local.datasource.DocsConfigLocalDataSource
import com.syvidex.features.ixrano.data.remote.config.SiupDocTypeConfig
import com.syvidex.features.ixrano.model.SiupDocType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

internal class SiupDocTypeConfigFactory :
    Function2<Scope, ParametersHolder, SiupDocTypeConfig> {

    /**
     * Injection parameters are ignored, so every dependency, including SiupDocType, must already
     * have its own definition in the graph.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): SiupDocTypeConfig {
        return SiupDocTypeConfig(
            scope.get<DocsConfigLocalDataSource>(),
            scope.get<FirebaseRemoteConfig>(),
            scope.get<SiupDocType>()
        )
    }
}
