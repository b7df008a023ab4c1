/*
 * Koin factory that creates a LatestUiVersionLocalDataSource from whatever the scope provides for
 * its sharedPreferences parameter, and ignores the ParametersHolder argument.
 */
package com.syvidex.features.cyritra.module

import com.syvidex.features.cyritra.data.local.datasource.LatestUiVersionLocalDataSource
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class LatestUiVersionLocalDataSourceFactory : Function2<Scope, ParametersHolder, LatestUiVersionLocalDataSource> {
    override fun invoke(scope: Scope, it: ParametersHolder): LatestUiVersionLocalDataSource {
        // scope.get() infers the requested type from the constructor parameter, so that type must
        // be registered in Koin or resolution fails.
        return LatestUiVersionLocalDataSource(
            sharedPreferences = scope.get(),
        )
    }
}
