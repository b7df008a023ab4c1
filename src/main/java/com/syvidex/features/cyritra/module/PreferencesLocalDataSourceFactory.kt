/*
 * Builds PreferencesLocalDataSource for Koin around the sharedPreferences instance resolved from
 * the scope by type. BibitStorageRepositoryImplFactory requests a PreferencesLocalDataSource,
 * which this definition can provide when registered.
 */
package com.syvidex.features.cyritra.module

import com.syvidex.features.cyritra.data.local.datasource.PreferencesLocalDataSource
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PreferencesLocalDataSourceFactory : Lambda<PreferencesLocalDataSource>(2),
    Function2<Scope, ParametersHolder, PreferencesLocalDataSource> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PreferencesLocalDataSource {
        return PreferencesLocalDataSource(
            sharedPreferences = p1.get()
        )
    }
}
