/*
 * Creates an AktaDocRemoteConfig for Koin, pulling its local data source, Firebase Remote Config
 * and AktaDocType from the given scope.
 */
package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.data.local.datasource.DocsConfigLocalDataSource
import com.syvidex.features.ixrano.data.remote.config.AktaDocRemoteConfig
import com.syvidex.features.ixrano.model.AktaDocType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AktaDocRemoteConfigFactory : (Scope, ParametersHolder) -> Any {
    /**
     * p2 is never read, so parameters passed at injection time have no effect on the result.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): Any = AktaDocRemoteConfig(
        p1.get<DocsConfigLocalDataSource>(),
        p1.get<FirebaseRemoteConfig>(),
        p1.get<AktaDocType>()
    )
}
