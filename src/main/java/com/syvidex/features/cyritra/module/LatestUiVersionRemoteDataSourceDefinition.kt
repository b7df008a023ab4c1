/*
 * Creates a LatestUiVersionRemoteDataSource wired to the service registered under BIBIT_UI_SERVICE
 * and to the scope's instance for the gson argument.
 */
package com.syvidex.features.cyritra.module

import com.syvidex.features.cyritra.data.remote.datasource.LatestUiVersionRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object LatestUiVersionRemoteDataSourceDefinition {
    fun createRemoteDataSource(scope: Scope, params: ParametersHolder): LatestUiVersionRemoteDataSource {
        // The types for both lookups are inferred from the constructor's parameter types.
        return LatestUiVersionRemoteDataSource(
            cyriTraService = scope.get(named("BIBIT_UI_SERVICE")),
            gson = scope.get()
        )
    }
}
