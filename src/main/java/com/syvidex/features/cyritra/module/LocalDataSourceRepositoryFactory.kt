/*
 * Creates a LocalDataSourceRepository backed by a ClipboardLocalDataSource resolved from the Koin
 * scope. The clipboard source is passed in as the repository's localDataSource.
 */
package com.syvidex.features.cyritra.module

import com.syvidex.features.cyritra.data.local.datasource.ClipboardLocalDataSource
import com.syvidex.features.cyritra.data.repository.LocalDataSourceRepository
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class LocalDataSourceRepositoryFactory : Function2<Scope, ParametersHolder, LocalDataSourceRepository> {
    override fun invoke(scope: Scope, it: ParametersHolder): LocalDataSourceRepository {
        // The declared type decides which Koin definition is fetched.
        val clipboardLocalDataSource: ClipboardLocalDataSource = scope.get()

        return LocalDataSourceRepository(localDataSource = clipboardLocalDataSource)
    }
}
