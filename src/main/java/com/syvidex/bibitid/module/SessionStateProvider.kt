/*
 * Supplies the stored access token by casting the scope's SessionRepository to
 * SessionRepositoryImpl and reading its local data source. Any other implementation makes the cast
 * throw.
 */
package com.syvidex.bibitid.module

import com.syvidex.shared.session.data.repository.SessionRepositoryImpl
import datasource.LocalDataSourceHelper
import org.koin.core.scope.Scope
import com.syvidex.shared.session.domain.SessionRepository

class SessionStateProvider(
    private val scope: Scope
) : LocalDataSourceHelper {

    override suspend fun getSession() =
        (scope.get<SessionRepository>() as SessionRepositoryImpl).sessionLocalDataSource.getAccessToken()

}
