/*
 * Creates the remote data source from the upload service. It passes the Deferred on without
 * awaiting it, so building the data source does not wait for the network setup.
 */
package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.data.remote.datasource.IxraNoRemoteDataSource
import kotlinx.coroutines.Deferred
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import com.syvidex.features.ixrano.data.remote.service.UploadMultiDocsService

internal object RemoteDataSourceDefinition : (Scope, ParametersHolder) -> IxraNoRemoteDataSource {
    override fun invoke(scope: Scope, params: ParametersHolder): IxraNoRemoteDataSource {
        // Resolution uses both the type and this qualifier. If no binding matches, Koin throws.
        val config = scope.get<Deferred<UploadMultiDocsService>>(named("UPLOAD_MULTIDOCS_SERVICES"))

        return IxraNoRemoteDataSource(config)
    }
}
