/*
 * Pulls six per-document remote configs from the Koin scope and passes them, in a fixed order, to
 * the document-types repository.
 */
package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.data.remote.config.AktaDocRemoteConfig
import com.syvidex.features.ixrano.data.remote.config.NibDocRemoteConfig
import com.syvidex.features.ixrano.data.remote.config.NpwpDocRemoteConfig
import com.syvidex.features.ixrano.data.remote.config.SiupDocTypeConfig
import com.syvidex.features.ixrano.data.remote.config.SkKemenkumhamDocTypeConfig
import com.syvidex.features.ixrano.data.remote.config.SkdDocTypeConfig
import com.syvidex.features.ixrano.data.repository.DocTypesFactoryRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DocTypesFactoryRepositoryDefinition : (Scope, ParametersHolder) -> DocTypesFactoryRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): DocTypesFactoryRepository {
        // Each lookup is by type alone, with no qualifier. If any of the six types has no binding,
        // Koin throws before the repository is built.
        val aktaConfig = scope.get<AktaDocRemoteConfig>()
        val nibConfig = scope.get<NibDocRemoteConfig>()
        val npwpConfig = scope.get<NpwpDocRemoteConfig>()
        val siupConfig = scope.get<SiupDocTypeConfig>()
        val skdConfig = scope.get<SkdDocTypeConfig>()
        val skKemenkumhamConfig = scope.get<SkKemenkumhamDocTypeConfig>()

        // The arguments are positional, so their order must match the repository constructor's
        // parameter order.
        return DocTypesFactoryRepository(
            aktaConfig,
            nibConfig,
            npwpConfig,
            siupConfig,
            skdConfig,
            skKemenkumhamConfig
        )
    }
}
