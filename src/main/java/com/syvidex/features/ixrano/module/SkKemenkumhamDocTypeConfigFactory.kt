/*
 * Koin factory that assembles SkKemenkumhamDocTypeConfig from the DocsConfigLocalDataSource, the
 * FirebaseRemoteConfig instance and a SkKemenkumhamDocType, all taken from the scope and passed in
 * that order; the params holder is ignored.
 */
package com.syvidex.features.ixrano.module

import org.koin.core.parameter.ParametersHolder
import com.syvidex.features.ixrano.data.local.datasource.DocsConfigLocalDataSource
import com.syvidex.features.ixrano.data.remote.config.SkKemenkumhamDocTypeConfig
import com.syvidex.features.ixrano.model.SkKemenkumhamDocType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

class SkKemenkumhamDocTypeConfigFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val localSource: DocsConfigLocalDataSource = scope.get()
        val remoteConfig: FirebaseRemoteConfig = scope.get()
        // The doc type is resolved here rather than constructed, so SkKemenkumhamDocType needs its
        // own binding or this lookup throws.
        val docType: SkKemenkumhamDocType = scope.get()
        return SkKemenkumhamDocTypeConfig(localSource, remoteConfig, docType)
    }
}
