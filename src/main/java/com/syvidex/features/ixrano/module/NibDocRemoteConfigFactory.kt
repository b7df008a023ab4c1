/*
 * Builds a NibDocRemoteConfig for Koin from the scope's local docs-config data source, Firebase
 * Remote Config and NibDocType, the same three inputs the Akta variant takes.
 */
package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.data.local.datasource.DocsConfigLocalDataSource
import com.syvidex.features.ixrano.data.remote.config.NibDocRemoteConfig
import com.syvidex.features.ixrano.model.NibDocType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NibDocRemoteConfigFactory : (Scope, ParametersHolder) -> Any {
    /**
     * Arguments are passed by position, so their order must match the constructor's.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): Any =
        NibDocRemoteConfig(p1.get<DocsConfigLocalDataSource>(), p1.get<FirebaseRemoteConfig>(), p1.get<NibDocType>())
}
