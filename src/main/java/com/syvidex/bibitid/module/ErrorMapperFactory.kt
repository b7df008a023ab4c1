package com.syvidex.bibitid.module

import com.syvidex.bibitid.data.datasource.local.NotificationPermissionLocalDataSource
import repository.impl.ErrorMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ErrorMapperFactory {
    operator fun invoke(scope: Scope, parameters: ParametersHolder): ErrorMapper {
        // Resolving the mapper also resolves the data source, and with it the URL keys job.
        val notificationPermissionLocalDataSource = scope.get<NotificationPermissionLocalDataSource>()
        return ErrorMapper(
            localDataSource = notificationPermissionLocalDataSource
        )
    }
}
