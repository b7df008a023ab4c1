package com.syvidex.bibitid.module

import com.syvidex.bibitid.data.datasource.local.NotificationPermissionLocalDataSource
import repository.impl.NotificationPermissionUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NotificationPermissionUseCaseImplFactory {
    operator fun invoke(scope: Scope, parameters: ParametersHolder): NotificationPermissionUseCaseImpl {
        // Resolving the use case also resolves the data source, and with it the URL keys job.
        val notificationPermissionLocalDataSource = scope.get<NotificationPermissionLocalDataSource>()
        return NotificationPermissionUseCaseImpl(
            localDataSource = notificationPermissionLocalDataSource
        )
    }
}
