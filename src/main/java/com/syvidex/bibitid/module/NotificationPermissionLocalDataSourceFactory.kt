/*
 * Builds a NotificationPermissionLocalDataSource whose SharedPreferences comes from the scope; the
 * constructor's parameter type decides which binding get resolves.
 */
package com.syvidex.bibitid.module

import com.syvidex.bibitid.data.datasource.local.NotificationPermissionLocalDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NotificationPermissionLocalDataSourceFactory {
    operator fun invoke(scope: Scope, parameters: ParametersHolder): NotificationPermissionLocalDataSource {
        return NotificationPermissionLocalDataSource(
            sharedPreferences = scope.get()
        )
    }
}
