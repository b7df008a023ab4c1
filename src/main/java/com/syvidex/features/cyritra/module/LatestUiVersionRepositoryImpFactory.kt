/*
 * Assembles a LatestUiVersionRepositoryImp by resolving its local and remote version data sources
 * from the Koin scope and passing both in by name. The repository is created only after both
 * lookups succeed.
 */
package com.syvidex.features.cyritra.module

import com.syvidex.features.cyritra.data.local.datasource.LatestUiVersionLocalDataSource
import com.syvidex.features.cyritra.data.remote.datasource.LatestUiVersionRemoteDataSource
import com.syvidex.features.cyritra.data.repository.LatestUiVersionRepositoryImp
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class LatestUiVersionRepositoryImpFactory : Function2<Scope, ParametersHolder, LatestUiVersionRepositoryImp> {
    override fun invoke(scope: Scope, it: ParametersHolder): LatestUiVersionRepositoryImp {
        // The explicit types on these locals tell scope.get() which definitions to look up, and a
        // missing definition for either one stops construction here.
        val localDataSource: LatestUiVersionLocalDataSource = scope.get()
        val remoteDataSource: LatestUiVersionRemoteDataSource = scope.get()

        return LatestUiVersionRepositoryImp(
            localDataSource = localDataSource,
            remoteDataSource = remoteDataSource,
        )
    }
}
